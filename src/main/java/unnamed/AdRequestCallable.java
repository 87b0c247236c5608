/*
 * Answers one of two queries about the ad in a GdtAdHolder, chosen by the constructor's type. Type
 * 0 returns the request_id entry of the ad's extra info as a string, or null if there is no ad, no
 * entry, or any Throwable. Every other type returns an Integer: 2 when an ad exists and isValid()
 * is true, otherwise 4.
 */
package unnamed;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdRequestCallable implements Callable {

    public final int type;

    public final GdtAdHolder adHolder;

    public AdRequestCallable(GdtAdHolder gdtAdHolder, int i) {
        this.type = i;
        this.adHolder = gdtAdHolder;
    }

    @Override
    public final Object call() {
        int i = this.type;
        GdtAdHolder gdtAdHolder = this.adHolder;
        switch (i) {
            case 0:
                // Catching Throwable means a null extra-info map or an SDK exception also ends in
                // null instead of failing the call.
                try {
                    LiteAbstractAD liteAbstractAD = gdtAdHolder.ad;
                    if (liteAbstractAD == null) {
                        return null;
                    }
                    Object obj = liteAbstractAD.getExtraInfo().get("request_id");
                    if (obj != null) {
                        return obj.toString();
                    }
                } catch (Throwable th) {
                }
                return null;
            default:
                LiteAbstractAD liteAbstractAD2 = gdtAdHolder.ad;
                // Starts at 4 and becomes 2 only for a present, valid ad; a null ad gives 4.
                int i2 = 4;
                if (liteAbstractAD2 != null) {
                    if (liteAbstractAD2.isValid()) {
                        i2 = 2;
                    }
                }
                return Integer.valueOf(i2);
        }
    }
}
