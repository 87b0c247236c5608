package unnamed;

/** Waits for the SDK: runTask once it is ready, onError when it cannot become ready. */
public interface AdLifecycle {
    void runTask();

    void onError(int code, String message);
}
