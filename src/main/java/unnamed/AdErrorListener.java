package unnamed;

/** Told of an error by code and message. */
public interface AdErrorListener {
    void onError(int code, String message);
}
