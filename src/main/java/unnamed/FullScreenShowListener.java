package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listener of one full-screen show: passes the events on to the load listener, lets the ad be
 * shown once (shown flag) and, once it is on screen, has the loader preload the next one.
 */
public final class FullScreenShowListener extends EdgeTreatment {
    public final AdRequestHandler loader;
    public final FullScreenLoadListener loadListener;
    public final AdDisplayController controller;
    public final AtomicBoolean shown;
    public final BaseAdActivity activity;

    public FullScreenShowListener(AdRequestHandler loader, FullScreenLoadListener loadListener,
            AdDisplayController controller, AtomicBoolean shown, BaseAdActivity activity) {
        super(0);
        this.loader = loader;
        this.loadListener = loadListener;
        this.controller = controller;
        this.shown = shown;
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        loadListener.onLoaded();
    }

    @Override
    public void onRendered() {
        // Ready to show: only the first call goes on, and a gone activity gets no ad.
        if (!shown.compareAndSet(false, true)) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            controller.destroy();
            return;
        }
        loadListener.onRendered();
    }

    @Override
    public void onLoadFailed(int code, String message) {
        loadListener.onLoadFailed(code, message);
    }

    @Override
    public void onShowFailed(int code, String message) {
        loadListener.onShowFailed(code, message);
    }

    @Override
    public void onShown() {
        loadListener.onShown();
        // The ad is used up: warm the preload cache for the next request.
        new AdRequestHandler(15, loader, activity.getApplicationContext()).runTask();
    }

    @Override
    public void onClicked() {
        loadListener.onClicked();
    }

    @Override
    public void onSkipped() {
        loadListener.onSkipped();
    }

    @Override
    public void onCompleted() {
        loadListener.onCompleted();
    }

    @Override
    public void onDismissed() {
        loadListener.onDismissed();
    }
}
