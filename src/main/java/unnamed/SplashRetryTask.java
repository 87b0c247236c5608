package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A delayed retry of a splash loader: mode 0 waits for the SDK (loadSplash), mode 1 for the
 * container's size (loadWithSize), each with its attempt count.
 */
public final class SplashRetryTask implements Runnable {
    public final SplashAdLoader loader;
    public final Activity activity;
    public final ViewGroup container;
    public final String codeId;
    public final int retryCount;
    public final int mode;

    public SplashRetryTask(SplashAdLoader loader, Activity activity, ViewGroup container, String codeId,
            int retryCount, int mode) {
        this.loader = loader;
        this.activity = activity;
        this.container = container;
        this.codeId = codeId;
        this.retryCount = retryCount;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mode == 0) {
            loader.loadSplash(activity, container, codeId, retryCount + 1);
        } else {
            loader.loadWithSize(activity, container, codeId, retryCount + 1);
        }
    }
}
