/*
 * Forwards Kuaishou native ad clicks and impressions to the bridge's mGMAd as a SparseArray built
 * by AdParamsBuilder.put, code 1009 for a click and 1008 for a show; the download-dialog hooks do
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsNativeAd;

public final class KsNativeAdListener implements KsNativeAd.AdInteractionListener {
    public final KsNativeAdBridge bridge;

    public KsNativeAdListener(KsNativeAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // The assignment compiles only because KsNativeAdBridge is a MediationBaseAdBridge, which
        // exposes mGMAd.
        MediationBaseAdBridge bridge = this.bridge;
        // Events arriving while mGMAd is null are dropped instead of queued.
        if (bridge.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            AdParamsBuilder.put(1009, params, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(params);
        }
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }

    @Override
    public final boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // Returning false leaves the download dialog to the SDK's default handling.
        return false;
    }

    @Override
    public final void onAdShow(KsNativeAd ksNativeAd) {
        MediationBaseAdBridge bridge = this.bridge;
        if (bridge.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            AdParamsBuilder.put(1008, params, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(params);
        }
    }
}
