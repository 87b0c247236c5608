package unnamed;

import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * The Kuaishou full-screen video loader's loaded ad; ActionRunnable kind 13 detaches and drops it.
 */
public final class FullScreenVideoLoader2 {
    public KsFullScreenVideoAd ad;
}
