/*
 * Runs one deferred call on target, chosen by kind, and passes it the stored position. Kind 0
 * calls sendEventForVirtualView on target's h, kind 1 calls smoothScrollToPosition on its l, and
 * kind 2 calls i on a NavigationBarItemView. The remaining kinds send a loss notification from a
 * GDT bridge's ad. Each branch casts target, so target must match the kind.
 */
package unnamed;

import com.google.android.material.navigation.NavigationBarItemView;

public final class PositionedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Not final: position can be reassigned after construction, and run reads its current value.
     */
    public int position;

    public PositionedRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        int position = this.position;
        switch (kind) {
            case 0:
                ((com.google.android.material.slider.b) obj).h.sendEventForVirtualView(position, 4);
                return;
            case 1:
                ((com.google.android.material.datepicker.l) obj).l.smoothScrollToPosition(position);
                return;
            case 2:
                ((NavigationBarItemView) obj).i(position);
                return;
            case 3:
                ((GdtInterstitialBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 4:
                ((GdtRewardVideoBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 5:
                ((GdtBannerBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 6:
                ((GdtNativeExpressBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 7:
                ((GdtUnifiedNativeBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 8:
                ((GdtFeedBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 9:
                ((GdtDrawFeedBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 10:
                ((GdtFullScreenVideoBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 11:
                ((GdtHalfScreenBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            case 12:
                ((GdtInfoBridge) obj).ad.sendLossNotification(0, position, null);
                return;
            // Any kind outside 0 to 12, including a negative one, lands here and needs a
            // GdtSplashBridge target.
            default:
                ((GdtSplashBridge) obj).ad.sendLossNotification(0, position, null);
                return;
        }
    }

    /**
     * This form starts with kind 0 and a position of -1 until position is reassigned.
     */
    public PositionedRunnable(com.google.android.material.slider.b slider) {
        this.kind = 0;
        this.target = slider;
        this.position = -1;
    }
}
