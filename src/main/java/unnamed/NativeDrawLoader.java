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
    public final MediationAdSlotValueSet slotValueSet;
    public final KsDrawAd drawer;
    public final WeakReference<Context> contextRef;
    public View drawView;

    public NativeDrawLoader(Context context, MediationAdSlotValueSet slotValueSet, KsDrawAd drawer) {
        this.contextRef = new WeakReference<>(context);
        this.slotValueSet = slotValueSet;
        this.drawer = drawer;
    }

    public void notifyRenderSuccess(int width, int height) {
    }
}
