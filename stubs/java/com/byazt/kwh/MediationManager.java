// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kwh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.EcpmInfo;
import unnamed.EcpmSource;

/**
 * Mediation manager of a stand-in ad: destroy() and the eCPM of the shown ad, which is whatever a
 * test set with setShowEcpm (none by default). Also builds the placeholder view of the stand-ins:
 * one solid colour with the word "AD".
 */
public class MediationManager implements com.adsdk.ads.MediationHolder.Manager, EcpmSource {
    private EcpmInfo showEcpm;
    private boolean destroyed;

    public EcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void setShowEcpm(EcpmInfo showEcpm) {
        this.showEcpm = showEcpm;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public static TextView placeholder(Context context, int color, int heightDp) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24f);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        int height = heightDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                : Math.round(heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /**
     * A placeholder that reports shown when it is attached to a window and clicked when tapped; a long press
     * picks the dislike entry.
     */
    static TextView placeholder(Context context, int color, int heightDp, final Runnable shown,
            final Runnable clicked, final Runnable disliked) {
        TextView view = placeholder(context, color, heightDp);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> clicked.run());
        view.setOnLongClickListener(v -> {
            disliked.run();
            return true;
        });
        return view;
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
