package unnamed;

import com.fenrizo.gpt.activity.StartActivity;

/**
 * Callback of one launch-splash slot of StartActivity (slot 0 first, 1 second), handed to the ad
 * layer inside ActivityAdDelegate. Events: loaded (onStart), shown (onStop), closed or skipped
 * (onResume, reset), failed (onLoadError, onStateChanged). The first slot acts on the
 * activity at once, as the ad layer calls back on the main thread. The second slot's events are
 * posted as SplashTask (0 loaded, 1 closed, 2 failed, 3 shown), after the loader has returned its
 * handle to the activity.
 */
public final class SplashHost extends AdEventListener {
    public final StartActivity activity;
    public final int slot;

    public SplashHost(StartActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public final void dispatch(int event) {
        StartActivity activity = this.activity;
        if (slot != 0) {
            activity.mainHandler.post(new SplashTask(this, event));
            return;
        }
        // Events of the first slot that arrive once the second splash is on screen are stale.
        if (!activity.canShowSplash() || activity.splashState == 2) {
            return;
        }
        switch (event) {
            case 0:
                // Loaded: idleTimeoutTask fills the bar and then shows it; the second slot loads
                // meanwhile, so it is ready when the first one closes.
                activity.mainHandler.removeCallbacks(activity.idleTimeoutTask);
                activity.mainHandler.post(activity.idleTimeoutTask);
                activity.mainHandler.post(new ActivityCallback(activity, 0));
                return;
            case 3:
                // Shown: no timer may end the flow while the ad is on screen.
                activity.splashLocked = true;
                return;
            default:
                activity.onSplashClosed();
                return;
        }
    }

    @Override
    public void onLoadError(AdError2 error) {
        dispatch(2);
    }

    @Override
    public void onStart() {
        dispatch(0);
    }

    @Override
    public void onStop() {
        dispatch(3);
    }

    @Override
    public void onResume() {
        dispatch(1);
    }

    @Override
    public void reset() {
        dispatch(1);
    }

    @Override
    public void onStateChanged(AdError2 error) {
        dispatch(2);
    }
}
