package unnamed;

import com.kwad.sdk.api.KsInterstitialAd;

/**
 * The Kuaishou interstitial loader's loaded ad; ActionRunnable kind 15 detaches and drops it.
 */
public final class InterstitialLoader {
    public KsInterstitialAd ad;
}
