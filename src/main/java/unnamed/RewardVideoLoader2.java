package unnamed;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * The Kuaishou reward video loader's loaded ad; ActionRunnable kind 17 detaches and drops it.
 */
public final class RewardVideoLoader2 {
    public KsRewardVideoAd ad;
}
