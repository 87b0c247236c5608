package unnamed;

/**
 * Listener of one requested ad. Events: onStart loaded, onRecycle cached, onScroll rendered (width,
 * height), onStop shown, onPause clicked, onEvent reward verified (amount, name, valid), onDestroy
 * rewarded, reset skipped, onResume closed; onLoadError the load failed, onStateChanged the show or
 * render failed. All do nothing unless overridden.
 */
public abstract class AdEventListener {
    public void onLoadError(AdError2 error) {
    }

    public void onStart() {
    }

    public void onEvent(int amount, String name, boolean valid) {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void reset() {
    }

    public void onStateChanged(AdError2 error) {
    }

    public void onRecycle() {
    }

    public void onScroll(float width, float height) {
    }
}
