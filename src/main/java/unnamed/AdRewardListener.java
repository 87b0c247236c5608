package unnamed;

import com.byazt.kwh.RewardVideoAd;

/** Reward video load listener: the ad object first, then the cached call. */
public interface AdRewardListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(RewardVideoAd ad);

    void onRewardVideoCached();
}
