package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

/**
 * A GDT interstitial load: the ad, its lazily built wrapper and the load listener.
 */
public final class InterstitialLoaderHolder {
    public UnifiedInterstitialAD ad;
    public InterstitialAdWrapper wrapper;
    public Function<SparseArray<Object>, Object> listener;
}
