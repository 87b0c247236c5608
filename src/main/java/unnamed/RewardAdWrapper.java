package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.function.Function;

/**
 * The reward video handed to the mediation layer; listener receives its show events.
 */
public final class RewardAdWrapper {
    public RewardVideoAD ad;
    public Function<SparseArray<Object>, Object> listener;

    public RewardAdWrapper(int mode) {
    }
}
