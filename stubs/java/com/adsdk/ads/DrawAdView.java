// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.ads;

public class DrawAdView {
    public void destroy() {
    }
}
