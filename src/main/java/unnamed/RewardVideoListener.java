/*
 * Translates reward-video ad events into calls on an ActivityAdDelegate and an optional
 * RewardAdCallback, logging each event through AdRequestHandler. Every handler first asks
 * AdCallbacks.shouldNotify about the listener and does nothing when it returns false. The shared
 * AtomicBoolean lets callback.onDestroy run at most once across onRewardArrived and
 * onRewardVerify, whichever reports a valid reward first. The listener may be null, so each call
 * on it is guarded.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RewardVideoListener extends AdEmptyResult {
    public final RewardAdCallback listener;
    public final AdRequestHandler logger;
    public final ActivityAdDelegate callback;
    /**
     * Passed in rather than created here, so whoever created it can see whether a valid reward was
     * already handled; once true it stays true.
     */
    public final AtomicBoolean rewarded;

    public RewardVideoListener(RewardAdCallback listener, AdRequestHandler logger, ActivityAdDelegate callback, AtomicBoolean rewarded) {
        super(8);
        this.listener = listener;
        this.logger = logger;
        this.callback = callback;
        this.rewarded = rewarded;
    }

    @Override
    public final void onLoaded() {
        RewardAdCallback listener = this.listener;
        if (AdCallbacks.shouldNotify(listener)) {
            AdUtils.log(logger, "onLoaded");
            callback.onStart();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    @Override
    public final void onCached() {
        RewardAdCallback listener = this.listener;
        if (AdCallbacks.shouldNotify(listener)) {
            AdUtils.log(logger, "onCached");
            callback.onRecycle();
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    @Override
    public final void onShown() {
        // Unlike most events, onShown and onClicked notify only the delegate, never the optional
        // listener.
        if (!AdCallbacks.shouldNotify(listener)) return;
        AdUtils.log(logger, "onShown");
        callback.onStop();
    }

    @Override
    public final void onClicked() {
        if (!AdCallbacks.shouldNotify(listener)) return;
        AdUtils.log(logger, "onClicked");
        callback.onPause();
    }

    @Override
    public final void onRewardArrived(int rewardType, boolean rewardValid) {
        if (AdCallbacks.shouldNotify(listener)) {
            String logMessage = "onRewardArrived rewardValid=" + rewardValid + ", rewardType=" + rewardType;
            AdUtils.log(logger, logMessage);
            // An invalid reward is logged but never sets the flag, so a later valid onRewardVerify
            // can still trigger onDestroy.
            if (rewardValid && rewarded.compareAndSet(false, true)) {
                callback.onDestroy();
            }
        }
    }

    @Override
    public final void onRewardVerify(boolean valid, int quantity, String rewardName, int errorCode, String errorMessage) {
        if (AdCallbacks.shouldNotify(listener)) {
            String logMessage = "onRewardVerify valid=" + valid + ", amount=" + quantity + ", rewardName=" + AdUtils.describe(rewardName) + ", errorCode=" + errorCode + ", errorMessage=" + AdUtils.describe(errorMessage);
            AdUtils.log(logger, logMessage);
            // onEvent receives every verify report, valid or not, before the once-only check.
            callback.onEvent(quantity, rewardName, valid);
            if (valid && rewarded.compareAndSet(false, true)) {
                callback.onDestroy();
            }
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        RewardAdCallback cb = listener;
        if (AdCallbacks.shouldNotify(cb)) {
            String logMsg = StringBuilders.of(errorCode, "onError code=", ", message=").append(AdUtils.describe(errorMessage)).toString();
            AdUtils.log(logger, logMsg);
            // The error goes to the delegate through AdCallbacks first; only then is the listener
            // told to close.
            AdCallbacks.notifyError(logger, callback, errorCode, errorMessage);
            if (cb != null) {
                cb.onClose();
            }
        }
    }

    @Override
    public final void onVideoError() {
        RewardAdCallback cb = listener;
        if (AdCallbacks.shouldNotify(cb)) {
            // Playback failures are reported as error code -1 with a fixed message, following the
            // same steps as onError.
            String logMsg = "onError code=-1, message=".concat(AdUtils.describe("Reward video playback error."));
            AdUtils.log(logger, logMsg);
            AdCallbacks.notifyError(logger, callback, -1, "Reward video playback error.");
            if (cb != null) {
                cb.onClose();
            }
        }
    }

    @Override
    public final void onSkippedVideo() {
        RewardAdCallback listener = this.listener;
        if (AdCallbacks.shouldNotify(listener)) {
            AdUtils.log(logger, "onSkippedVideo");
            // A skip resets the delegate and dismisses the listener, the same listener call that
            // onClosed makes.
            callback.reset();
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    @Override
    public final void onClosed() {
        RewardAdCallback cb = listener;
        if (AdCallbacks.shouldNotify(cb)) {
            AdUtils.log(logger, "onClosed");
            callback.onResume();
            if (cb != null) {
                cb.onDismiss();
            }
        }
    }
}
