package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

/**
 * A GDT interstitial load: the ad, its lazily built wrapper and the load callback.
 */
public final class GdtInterstitialBridge {
    public UnifiedInterstitialAD interstitialAd;
    public InterstitialAdWrapper adWrapper;
    public Function<SparseArray<Object>, Object> callback;
}
