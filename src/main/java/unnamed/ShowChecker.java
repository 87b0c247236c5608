package unnamed;

/**
 * Check before a loaded ad is shown: the placement must still pass the request rules for the ad
 * type (the ad switch may have changed since the load). Null when it may be shown.
 */
public final class ShowChecker {
    public static AdError2 check(int adType, String codeId, String placement) {
        return AdRequestValidator.validate(new AdError2(adType, 1, codeId), placement);
    }
}
