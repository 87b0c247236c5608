package unnamed;

/**
 * Interaction listener of full-screen and reward video ads. The reward calls default to nothing
 * for full-screen video.
 */
public interface AdUnitLoader {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    default void onVideoError() {
    }

    default void onRewardArrived(boolean rewardValid, int rewardType) {
    }
}
