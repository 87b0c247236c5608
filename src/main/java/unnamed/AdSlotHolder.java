package unnamed;

import com.fenrizo.ads.gromore.GroMoreSdk;

/**
 * State of a banner, feed or draw loader: the loaded ad, its view once attached, its code id, the
 * caller's callback and extra, the default callback the holder was built with.
 */
public final class AdSlotHolder {
    public final Object extra;
    public Object callback;
    public Object ad;
    public Object adView;
    public Object codeId;

    public AdSlotHolder(Object defaultCallback) {
        this.extra = defaultCallback;
        this.callback = defaultCallback;
    }

    /** Hands a report event to the SDK storage's provider. */
    public void report(MultiModeHelper event) {
        ((OaidProvider) GroMoreSdk.storage.second).checkCache(event);
    }
}
