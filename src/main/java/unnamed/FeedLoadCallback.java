package unnamed;

/**
 * Feed events to the caller's callback. The loader reports a load failure as update, the render
 * size as scrollBy and the dislike (the ad closed) as pause.
 */
public final class FeedLoadCallback extends MultiModeHelper implements AdListenerProxy {
    public final ActivityAdDelegate callback;

    public FeedLoadCallback(ActivityAdDelegate callback, AdRequestHandler request) {
        super(5);
        this.callback = callback;
    }

    public void onLoaded() {
        callback.onStart();
    }

    @Override
    public void update(int code, String message) {
        callback.onLoadError(new AdError2(code, 0, message));
    }

    @Override
    public void scrollBy(float width, float height) {
        callback.onScroll(width, height);
    }

    @Override
    public void pause() {
        callback.onResume();
    }

    public void onRenderFail(int code, String message) {
        callback.onStateChanged(new AdError2(code, 0, message));
    }

    @Override
    public void onShowFailed(int code, String message) {
        callback.onStateChanged(new AdError2(code, 0, message));
    }

    public void onAdShown() {
        callback.onStop();
    }

    public void onAdClicked() {
        callback.onPause();
    }
}
