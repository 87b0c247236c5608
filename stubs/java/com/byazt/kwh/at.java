// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kwh;

/** The loaded reward video ad. */
public class at extends RewardVideoAd {
}
