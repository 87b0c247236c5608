/*
 * Exposes static ad state plus two read-only checks against the ad SDK's shared state object. Both
 * checks lock that object and read its initializer result. Any Throwable is turned into false, so
 * callers always get a plain boolean even when the SDK fails.
 */
package unnamed;

import android.content.Context;

import com.fenrizo.ads.gromore.GroMoreSdk;

public abstract class AdManager {
    public static AdRequestHandler handler;
    public static final AdRequestHandler splashHandler;
    public static Context context;
    public static boolean initialized;
    public static AdConfigHolder config;

    static {
        // handler starts with no config. splashHandler is built around that object and
        // keeps it even if handler is later reassigned.
        AdRequestHandler adRequestHandler = new AdRequestHandler((AdConfigHolder) null);
        handler = adRequestHandler;
        splashHandler = new AdRequestHandler(adRequestHandler);
        // Reading the shared instance makes sure its class is initialized along with this one
        AdEnvironment environment = AdEnvironment.instance;
    }

    public static boolean isInitialized() {
        try {
            AdManager2 state = GroMoreSdk.state;
            synchronized (state) {
                AdSwitchResult switchResult = state.initializer;
                if (switchResult == null) {
                    return false;
                }
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns true only when the switch result exists and is enabled. In mode exactly "MANUAL",
     * the placement must also be in keys; any other mode allows every placement, even a null id.
     * Example: MANUAL with keys {"a"} gives true for "a" and false for "b".
     */
    public static boolean isPlacementEnabled(String placementId) {
        try {
            AdManager2 state = GroMoreSdk.state;
            synchronized (state) {
                AdSwitchResult switchResult = state.initializer;
                if (switchResult == null || !switchResult.enabled) {
                    return false;
                }
                String mode = StringUtil.orEmpty(switchResult.adMode);
                if ("MANUAL".equals(mode)) {
                    if (placementId == null || !switchResult.keys.contains(placementId)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Throwable ignored) {
            return false;
        }
    }
}
