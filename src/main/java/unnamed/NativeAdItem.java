package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One GDT native ad of a loaded list, with its own event listener.
 */
public final class NativeAdItem {
    public NativeUnifiedADData adData;
    public NativeAdItemListener listener;
    public boolean bound;
}
