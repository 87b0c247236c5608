// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kwh;

/** The loaded full-screen video ad, as the mediation holder that the project destroys. */
public class or extends FullScreenVideoAd implements com.adsdk.ads.MediationHolder {
}
