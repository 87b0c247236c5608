// Plain stand-in for the Kuaishou (kwad) ad SDK (not served by any registry): only the members this project calls.
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
    }
}
