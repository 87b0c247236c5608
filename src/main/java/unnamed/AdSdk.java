package unnamed;

/**
 * Entry point of the ad SDK. The shared instance hands out the SDK manager, which creates the
 * loader of each format (createAdNative); the start calls read the manager directly.
 */
public final class AdSdk {
    public static final AdSdk instance = new AdSdk();
    public static final com.byazt.zh.or manager = new com.byazt.zh.or();

    public com.byazt.zh.or getAdManager() {
        return manager;
    }
}
