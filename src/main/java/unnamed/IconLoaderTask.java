package unnamed;

import android.content.Context;

import com.fenrizo.ads.gromore.AdSwitchManager;
import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs on the "GroMore-OAID-AdSwitch" thread for the first ad switch request without an OAID:
 * waits up to 5 s for the analytics SDK's OAID (none is asked for without an analytics key), falls
 * back to the cached one, puts it in the request and sends it.
 */
public final class IconLoaderTask implements Runnable, OaidListener {
    public final Context context;
    public final AdRequestInfo info;
    public final AdRequestHandler callback;
    public final AdRequestHandler finishCallback;
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile String received;

    public IconLoaderTask(Context context, AdRequestInfo info, AdRequestHandler callback,
            AdRequestHandler finishCallback, int kind) {
        this.context = context;
        this.info = info;
        this.callback = callback;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onOaidReceived(String oaid) {
        received = oaid;
        latch.countDown();
    }

    @Override
    public void run() {
        try {
            AdConfig config = GroMoreSdk.state.getConfig();
            if (OaidCollector.requestOaid(context, config, this)) {
                latch.await(5000L, TimeUnit.MILLISECONDS);
            }
            String oaid = GroMoreSdk.configCache.second.getOaidWithFallback(config, received, context);
            if (oaid != null) {
                info.oaid = oaid;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Throwable ignored) {
        }
        AdSwitchManager.performRequest(context, info, callback, finishCallback);
    }
}
