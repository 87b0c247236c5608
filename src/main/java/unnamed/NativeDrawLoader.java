package unnamed;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsDrawAd;

import java.lang.ref.WeakReference;

/**
 * A Kuaishou draw ad being rendered for a slot (ActionRunnable kind 8 renders it).
 */
public final class NativeDrawLoader {
    public MediationAdSlotValueSet slotValueSet;
    public KsDrawAd drawer;
    public WeakReference<Context> contextRef;
    public View drawView;

    public void notifyRenderSuccess(int width, int height) {
    }
}
