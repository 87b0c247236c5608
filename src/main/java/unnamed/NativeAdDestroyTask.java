/*
 * Runnable acting on a GdtNativeAd's native ad data by mode. Mode 0 destroys the data when it is
 * present. Any other mode sends a win notification carrying the ad's CPM as an int.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class NativeAdDestroyTask implements Runnable {
    public final int mode;
    public final GdtNativeAd adHolder;

    public NativeAdDestroyTask(GdtNativeAd adHolder, int mode) {
        this.mode = mode;
        this.adHolder = adHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.adHolder.nativeAdData.sendWinNotification((int) this.adHolder.getCpm());
                break;
            case 0:
                NativeUnifiedADData nativeUnifiedADData = this.adHolder.nativeAdData;
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.destroy();
                    break;
                }
                break;
        }
    }
}
