/*
 * Passes every full-screen event to the caller's ActivityAdDelegate. Load, ready, failure and
 * close also reach the hook when it is present and active. Failures become AdError2 with 0 as the
 * second field: load failures go to onLoadError and show failures to onStateChanged.
 */
package unnamed;

/**
 * Passes full-screen events to the caller's callback and drives the show hook: loaded, ready to
 * show (the hook shows the ad), failed and closed (the hook destroys it).
 */
public final class FullScreenLoadListener extends EdgeTreatment {
    public final RewardAdCallback hook;
    public final ActivityAdDelegate callback;

    public FullScreenLoadListener(RewardAdCallback hook, ActivityAdDelegate callback, AdRequestHandler request) {
        super(0);
        this.hook = hook;
        this.callback = callback;
    }

    /**
     * Checked on each event, so a hook that turns inactive stops receiving calls, and a null hook
     * is never called.
     */
    public boolean hookActive() {
        return hook != null && hook.isActive();
    }

    @Override
    public void onLoaded() {
        callback.onStart();
        if (hookActive()) {
            hook.onStart();
        }
    }

    @Override
    public void onRendered() {
        // Ready to show reaches the caller as onRecycle.
        callback.onRecycle();
        if (hookActive()) {
            hook.onReady();
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        callback.onLoadError(new AdError2(code, 0, message));
        if (hookActive()) {
            // Load and show failures both end with hook.onClose, so the hook handles them the same
            // way.
            hook.onClose();
        }
    }

    @Override
    public void onShowFailed(int code, String message) {
        callback.onStateChanged(new AdError2(code, 0, message));
        if (hookActive()) {
            hook.onClose();
        }
    }

    @Override
    public void onShown() {
        callback.onStop();
    }

    @Override
    public void onClicked() {
        callback.onPause();
    }

    @Override
    public void onSkipped() {
        // A skip goes to the caller as reset only; the hook is not told.
        callback.reset();
    }

    /**
     * Completion reaches neither the callback nor the hook.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onDismissed() {
        callback.onResume();
        if (hookActive()) {
            hook.onDismiss();
        }
    }
}
