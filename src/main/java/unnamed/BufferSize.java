package unnamed;

/**
 * A buffer size setting (SdkUtils.defaultBuffer holds the default, 16).
 */
public final class BufferSize {
    public BufferSize(int capacity) {
    }
}
