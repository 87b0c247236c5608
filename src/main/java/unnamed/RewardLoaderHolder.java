package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.function.Function;

/**
 * A GDT reward video load: the ad, its lazily built wrapper and the load listener.
 */
public final class RewardLoaderHolder {
    public RewardVideoAD ad;
    public RewardAdWrapper wrapper;
    public Function<SparseArray<Object>, Object> listener;
}
