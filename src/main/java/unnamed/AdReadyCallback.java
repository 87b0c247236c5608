package unnamed;

/** Listener of the SDK start requested at the end of initGroMore; the outcome is only logged. */
public final class AdReadyCallback implements AdLoadCallback {
    @Override
    public void onSuccess() {
        ConfigLogger.logTrace();
    }

    @Override
    public void onLoadFailed(int code, String message) {
        ConfigLogger.logTrace();
    }
}
