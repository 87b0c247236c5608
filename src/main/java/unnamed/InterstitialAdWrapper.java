package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

/**
 * The interstitial handed to the mediation layer; listener receives its show events.
 */
public final class InterstitialAdWrapper {
    public UnifiedInterstitialAD ad;
    public Function<SparseArray<Object>, Object> listener;

    public InterstitialAdWrapper(int mode) {
    }
}
