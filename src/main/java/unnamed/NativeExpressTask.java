/*
 * Runnable that performs one action on the GDT native express ad view held by GdtExpressAd, chosen
 * by kind: 0 renders the view, 1 destroys it, and any other value sends a win notification. Render
 * and destroy do nothing when no view is present.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class NativeExpressTask implements Runnable {


    public final int kind;
    public final GdtExpressAd holder;


    public NativeExpressTask(GdtExpressAd holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NativeExpressADView nativeExpressADView = holder.adView;
                if (nativeExpressADView != null) {
                    nativeExpressADView.render();
                }
                break;
            case 1:
                NativeExpressADView nativeExpressADView2 = holder.adView;
                if (nativeExpressADView2 != null) {
                    nativeExpressADView2.destroy();
                }
                break;
            default:
                // This branch has no null check, so it requires the view to be present.
                NativeExpressADView nativeExpressADView3 = holder.adView;
                // The holder's CPM is truncated to an int before it is sent.
                int ecpm = (int) holder.getCpm();
                nativeExpressADView3.sendWinNotification((ecpm));
                break;
        }
    }

}
