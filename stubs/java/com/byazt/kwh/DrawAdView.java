// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kwh;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.AdRenderCallback;
import unnamed.FeedAd;
import unnamed.SelectionListener;

/**
 * Native express ad (feed and draw). render() hands its view to the render listener at once; the
 * view reports shown when attached to a window and clicked when tapped; a long press picks the
 * dislike entry.
 */
public class DrawAdView extends com.vendor.ads.DrawAdView implements FeedAd {
    public final int heightDp;
    public AdRenderCallback renderListener;
    public SelectionListener dislike;

    public DrawAdView(Context context, int color, int heightDp) {
        super(context, color);
        this.heightDp = heightDp;
    }

    @Override
    public View getAdView() {
        if (view == null) {
            view = MediationManager.placeholder(context, color, heightDp,
                    () -> { if (renderListener != null) renderListener.onAdShow(); },
                    () -> { if (renderListener != null) renderListener.onAdClick(); },
                    () -> { if (dislike != null) dislike.onSelected(0, "dislike"); });
        }
        return view;
    }

    @Override
    public void setExpressRenderListener(AdRenderCallback listener) {
        this.renderListener = listener;
    }

    @Override
    public void render() {
        if (renderListener != null) {
            renderListener.onRenderSuccess(getAdView(), -1f, heightDp, true);
        }
    }

    @Override
    public void setDislikeCallback(Activity activity, SelectionListener callback) {
        this.dislike = callback;
    }

    @Override
    public void destroy() {
        MediationManager.detach(view);
        manager.destroy();
        renderListener = null;
        dislike = null;
    }
}
