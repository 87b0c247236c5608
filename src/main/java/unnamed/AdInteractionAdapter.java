/*
 * Forwards native ad callbacks to a KsNativeAdAdapter: clicks become notifyOnClickAd and
 * impressions notifyOnShowAd, while the download-tips dialog events are ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

// 广告交互回调
public final class AdInteractionAdapter implements KsNativeAd.AdInteractionListener {
    public final KsNativeAdAdapter adListener;

    public AdInteractionAdapter(KsNativeAdAdapter listener) {
        this.adListener = listener;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        adListener.notifyOnClickAd();
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        adListener.notifyOnShowAd();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // Returns false and never calls the given click listener.
        return false;
    }
}
