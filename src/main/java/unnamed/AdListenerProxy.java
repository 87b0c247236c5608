package unnamed;

/** Load callback of a format, told when a loaded ad cannot be shown. */
public interface AdListenerProxy {
    void onShowFailed(int code, String message);
}
