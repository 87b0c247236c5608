/*
 * Turns each draw ad event into a single call on the caller's ActivityAdDelegate. Loaded becomes
 * onStart, shown onStop, clicked onPause, closed onResume, and the render size onScroll. Each
 * failure is wrapped in an AdError2 whose second field is 0.
 */
package unnamed;

/** Draw events to the caller's callback; a load failure arrives as onFailed/onError. */
public final class DrawLoadCallback extends AdEmptyResult implements DrawAdListener {
    public final ActivityAdDelegate callback;

    public DrawLoadCallback(ActivityAdDelegate callback, AdRequestHandler request) {
        // Kind 6 is the same kind DrawAdLoader gives its default AdEmptyResult callback.
        super(6);
        this.callback = callback;
    }

    @Override
    public void onLoaded() {
        callback.onStart();
    }

    @Override
    public void onError(int code, String message) {
        // Only load errors reach onLoadError.
        callback.onLoadError(new AdError2(code, 0, message));
    }

    @Override
    public void onShowFailed(int code, String message) {
        // Show failures and onNoData both map to onStateChanged, so the caller cannot tell them
        // apart.
        callback.onStateChanged(new AdError2(code, 0, message));
    }

    @Override
    public void onNoData(int code, String message) {
        callback.onStateChanged(new AdError2(code, 0, message));
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        callback.onScroll(width, height);
    }

    @Override
    public void onAdShown() {
        callback.onStop();
    }

    @Override
    public void onAdClicked() {
        callback.onPause();
    }

    @Override
    public void onClosed() {
        callback.onResume();
    }
}
