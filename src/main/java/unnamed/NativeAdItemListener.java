package unnamed;

/**
 * The event listener bound to one native ad item.
 */
public final class NativeAdItemListener {
    public NativeAdItemListener(NativeAdItem item) {
    }
}
