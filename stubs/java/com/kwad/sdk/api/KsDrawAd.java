// Plain stand-in for the Kuaishou (kwad) ad SDK (not served by any registry): only the members this project calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    View getDrawView(Context context);
}
