// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kwh;

import android.app.Activity;
import android.graphics.Color;

import unnamed.AdUnitLoader;

/**
 * Reward video ad: shown like the full-screen one; playing it out grants the reward before it
 * closes.
 */
public class RewardVideoAd extends FullScreenVideoAd {
    public void setRewardAdInteractionListener(AdUnitLoader listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        showFullScreenVideoAd(activity);
    }

    @Override
    void rewardArrived() {
        listener.onRewardArrived(true, 0);
    }

    @Override
    int color() {
        return Color.rgb(0, 137, 123);
    }
}
