package unnamed;

/**
 * The event listener bound to one native ad item.
 */
public final class NativeAdItemListener {
    public final NativeAdItem item;

    public NativeAdItemListener(NativeAdItem item) {
        this.item = item;
    }
}
