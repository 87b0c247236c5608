/*
 * Turns each banner event into exactly one call on the delegate. Load and show failures are both
 * wrapped as AdError2 with the code, a zero middle value and the message.
 */
package unnamed;

/** Banner events to the caller's callback. */
public final class BannerLoadCallback extends EdgeTreatment {
    public final ActivityAdDelegate callback;

    public BannerLoadCallback(ActivityAdDelegate callback, AdRequestHandler request) {
        super(0);
        this.callback = callback;
    }

    @Override
    public void onLoaded() {
        callback.onStart();
    }

    @Override
    public void onLoadFailed(int code, String message) {
        // A load failure goes to onLoadError, while a show failure at the next override goes to
        // onStateChanged instead.
        callback.onLoadError(new AdError2(code, 0, message));
    }

    @Override
    public void onShowFailed(int code, String message) {
        callback.onStateChanged(new AdError2(code, 0, message));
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
    public void onDismissed() {
        callback.onResume();
    }
}
