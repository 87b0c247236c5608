/*
 * Callable that answers one query about the GDT splash ad stored in the holder, chosen by kind.
 * Kind 0 returns 2 when the ad exists, is valid and the listener has not reported a failure, and 4
 * otherwise. Kind 1 requests the zoom-out bitmap, discards it and returns null. Any other kind
 * returns the request_id from the ad's extra info as a string, or null. Every Throwable raised
 * while reading it is swallowed.
 */
package unnamed;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.concurrent.Callable;

public final class SplashAdQuery implements Callable {

    public final int kind;

    public final GdtSplashLoader holder;

    public SplashAdQuery(GdtSplashLoader holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object call() {
        switch (kind) {
            default:
                String str = null;
                try {
                    LiteAbstractAD liteAbstractAD = holder.splashAd;
                    if (liteAbstractAD != null) {
                        Object obj = liteAbstractAD.getExtraInfo().get("request_id");
                        if (obj != null) {
                            str = obj.toString();
                        }
                    }
                } catch (Throwable ignored) {
                }
                return str;
            case 0:
                LiteAbstractAD ad = holder.splashAd;
                // All three conditions must hold for 2; a missing ad also gives 4.
                return ad != null && ad.isValid() && !holder.listener.hasNotifyFail() ? 2 : 4;
            case 1:
                SplashAD splashAD = holder.splashAd;
                if (splashAD != null) {
                    // The bitmap is discarded; this kind always returns null.
                    splashAD.getZoomOutBitmap();
                    break;
                }
                break;
        }
        return null;
    }
}
