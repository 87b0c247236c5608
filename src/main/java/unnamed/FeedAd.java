package unnamed;

import android.view.View;

/**
 * Feed (native express) ad: rendered by the SDK into its own view, which the render listener
 * places in the container.
 */
public interface FeedAd extends ExpressAd, MediationAd {
    View getAdView();

    void setExpressRenderListener(AdRenderCallback listener);

    void render();
}
