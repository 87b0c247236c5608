package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Runs once the SDK is ready: points the splash loader at the relay and loads the request's code
 * id for the container. Mode 1 (a splash over the activity's content) also shows it once loaded;
 * in mode 2 the caller shows it.
 */
public final class SplashShowTask implements Runnable {
    public final GdtAdListener holder;
    public final Activity activity;
    public final ViewGroup container;
    public final AdRequestHandler request;
    public final ResultRelay relay;
    public final int mode;

    public SplashShowTask(GdtAdListener holder, Activity activity, ViewGroup container, AdRequestHandler request,
            ResultRelay relay, int mode) {
        this.holder = holder;
        this.activity = activity;
        this.container = container;
        this.request = request;
        this.relay = relay;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            relay.notifyError(-1, "Activity is gone.");
            return;
        }
        SplashAdLoader loader = (SplashAdLoader) holder.target;
        loader.callback = relay;
        if (mode == 1) {
            relay.activity = activity;
            relay.container = container;
        }
        loader.loadSplash(activity, container, SdkUtils.getStringValue(request), 0);
    }
}
