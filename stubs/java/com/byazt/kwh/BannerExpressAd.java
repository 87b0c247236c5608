// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kwh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import unnamed.BannerAdLoader;
import unnamed.SelectionListener;

/**
 * Banner express ad. Its view tells the interaction listener it is shown when it is attached to a
 * window and clicked when tapped; a long press picks the dislike entry.
 */
public class BannerExpressAd {
    public final Context context;
    public BannerAdLoader listener;
    public SelectionListener dislike;
    public View view;

    public BannerExpressAd(Context context) {
        this.context = context;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = MediationManager.placeholder(context, Color.rgb(251, 140, 0), 60,
                    () -> { if (listener != null) listener.onAdShow(); },
                    () -> { if (listener != null) listener.onAdClick(); },
                    () -> { if (dislike != null) dislike.onSelected(0, "dislike"); });
        }
        return view;
    }

    public void setExpressInteractionListener(BannerAdLoader listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, SelectionListener callback) {
        this.dislike = callback;
    }

    public void destroy() {
        MediationManager.detach(view);
        listener = null;
        dislike = null;
    }
}
