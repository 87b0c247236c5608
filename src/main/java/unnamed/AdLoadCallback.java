package unnamed;

/** Waits for the SDK start: onSuccess, or onLoadFailed with the reason. */
public interface AdLoadCallback {
    void onSuccess();

    void onLoadFailed(int code, String message);
}
