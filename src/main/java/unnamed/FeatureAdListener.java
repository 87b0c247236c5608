package unnamed;

/**
 * Listener of a feature's full-screen ad: once the ad is closed or skipped, or could not be loaded
 * or shown, the dispatcher destroys the ad and runs the feature's action (once).
 */
public final class FeatureAdListener extends AdEventListener {
    public final BaseAdActivity activity;
    public final TaskRunnable dispatcher;

    public FeatureAdListener(BaseAdActivity activity, TaskRunnable dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    public void finish() {
        activity.runOnUiThread(dispatcher);
    }

    @Override
    public void onLoadError(AdError2 error) {
        finish();
    }

    @Override
    public void onStateChanged(AdError2 error) {
        finish();
    }

    @Override
    public void onResume() {
        finish();
    }

    @Override
    public void reset() {
        finish();
    }
}
