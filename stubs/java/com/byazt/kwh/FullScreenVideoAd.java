// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kwh;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AdUnitLoader;

/**
 * Full-screen video ad. showFullScreenVideoAd lays the placeholder over the activity and tells the
 * listener it is shown; a tap on it (or close()) plays it out and closes it.
 */
public class FullScreenVideoAd {
    public final MediationManager manager = new MediationManager();
    public AdUnitLoader listener;
    public View view;

    public MediationManager getMediationManager() {
        return manager;
    }

    public void setFullScreenVideoAdInteractionListener(AdUnitLoader listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        view = MediationManager.placeholder(activity, color(), -1);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** The video plays to its end and the ad closes. */
    public void close() {
        if (view == null) {
            return;
        }
        MediationManager.detach(view);
        view = null;
        if (listener != null) {
            listener.onVideoComplete();
            rewardArrived();
            listener.onAdClose();
        }
    }

    void rewardArrived() {
    }

    int color() {
        return Color.rgb(57, 73, 171);
    }
}
