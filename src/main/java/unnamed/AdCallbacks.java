package unnamed;

/** Guards of the reward listener. */
public final class AdCallbacks {
    /** Events go on while there is no show hook or the hook is still active. */
    public static boolean shouldNotify(RewardAdCallback hook) {
        return hook == null || hook.isActive();
    }

    public static void notifyError(AdRequestHandler request, ActivityAdDelegate callback, int code, String message) {
        callback.onLoadError(new AdError2(code, 0, message));
    }
}
