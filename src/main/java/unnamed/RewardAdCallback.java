package unnamed;

/**
 * Show hook of a full-screen or reward load: onStart when the ad is loaded, onReady when it can be
 * shown, onClose when it failed, onDismiss when it was closed. Events stop once it is not active.
 */
public interface RewardAdCallback {
    boolean isActive();

    void onStart();

    void onReady();

    void onClose();

    void onDismiss();
}
