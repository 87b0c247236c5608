/*
 * Decides whether an ad request may go ahead: a null result allows it, and otherwise an AdError2
 * carries a negative code and a message. It checks, in order, the global ads switch in
 * AdManager.config, AdManager initialization, GroMore SDK readiness, and the ad mode read from the
 * SDK's cached switch result. Only in MANUAL mode is the business key checked for presence and
 * format, then for a prefix that matches the ad type, and finally for an enabled placement in
 * AdManager.
 */
package unnamed;

import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.regex.Pattern;

public abstract class AdRequestValidator {
    /**
     * Keys must be lowercase and need at least one character after the type. For example,
     * ad_banner_home1 matches, while ad_Banner_x or a bare ad_banner_ does not.
     */
    public static final Pattern keyPattern = Pattern.compile("^ad_(half|splash|banner|info|video)_[a-z0-9][a-z0-9_]*$");

    public static AdError2 validate(AdError2 adError, String businessKey) {
        String mode = null;
        AdConfigHolder adConfigHolder = AdManager.config;
        // This check runs before the initialization check, so an explicit false switch yields -2
        // even before AdManager is ready. A null holder or a null flag passes.
        if (adConfigHolder != null && Boolean.FALSE.equals(adConfigHolder.adsEnabled)) {
            return new AdError2(-2, 0, "Ads are disabled.");
        }
        if (!AdManager.isInitialized()) {
            return new AdError2(-9100, 0, "Ad switch config is not ready.");
        }
        boolean sdkReady = false;
        // Any Throwable from the readiness call counts as not ready and also yields -2.
        try {
            if (GroMoreSdk.isReady()) {
                sdkReady = true;
            }
        } catch (Throwable ignored) {
        }
        if (!sdkReady) {
            return new AdError2(-2, 0, "Ads are disabled.");
        }
        try {
            // A null cache entry makes synchronized throw NullPointerException, which is swallowed
            // and leaves mode null.
            AdManager2 state = GroMoreSdk.configCache.first;
            synchronized (state) {
                AdSwitchResult settings = state.initializer;
                if (settings != null) {
                    mode = settings.adMode;
                }
            }
        } catch (Throwable ignored) {
        }
        // Any mode that does not normalize to MANUAL allows the request without looking at the
        // key.
        if (!"MANUAL".equals(AdUtils.normalize(mode))) {
            return null;
        }
        if (businessKey == null || businessKey.isEmpty()) {
            return new AdError2(-9101, 0, "Ad business key is required.");
        }
        if (!keyPattern.matcher(businessKey).matches()) {
            return new AdError2(-9102, 0, "Ad business key is invalid.");
        }
        // A null adError or a type outside 1-6 leaves prefix null, which always yields -9103.
        int adType = adError != null ? adError.code : 0;
        String prefix;
        if (adType > 0 && adType <= EnumOrdinalMap.ordinalMap.length) {
            // ordinalMap turns the type code into a case number. For example, case values 4 and 5
            // both require the ad_info_ prefix.
            switch (EnumOrdinalMap.ordinalMap[adType - 1]) {
                case 1:
                    prefix = "ad_half_";
                    break;
                case 2:
                    prefix = "ad_splash_";
                    break;
                case 3:
                    prefix = "ad_banner_";
                    break;
                case 4:
                case 5:
                    prefix = "ad_info_";
                    break;
                case 6:
                    prefix = "ad_video_";
                    break;
                default:
                    prefix = null;
                    break;
            }
        } else {
            prefix = null;
        }
        if (prefix == null || !businessKey.startsWith(prefix)) {
            return new AdError2(-9103, 0, "Ad business key does not match the ad type.");
        }
        // Only a key that passed every check above reaches the placement lookup.
        if (AdManager.isPlacementEnabled(businessKey)) {
            return null;
        }
        return new AdError2(-9104, 0, "Ad business key is not enabled.");
    }
}
