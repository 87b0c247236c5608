// Plain stand-in for the GroMore mediation splash SDK (not served by any registry): only the members this project calls.
package com.mediation.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.byazt.kwh.MediationManager;

import unnamed.AdSplashListener;

/**
 * A loaded splash ad. Its view reports shown when attached to a window; a tap (or close()) reports
 * the click and closes the splash.
 */
public class MediationSplashAd {
    public final Context context;
    public final MediationManager manager = new MediationManager();
    public AdSplashListener listener;
    public View view;
    private boolean shown;
    private boolean closed;

    public MediationSplashAd(Context context) {
        this.context = context;
    }

    public MediationManager getMediationManager() {
        return manager;
    }

    public void setSplashAdListener(AdSplashListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = MediationManager.placeholder(context, Color.rgb(229, 57, 53), -1);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onSplashAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSplashAdClick();
                    }
                    close();
                }
            });
        }
        return view;
    }

    /** The splash ends (skip or countdown over). */
    public void close() {
        if (closed || listener == null || manager.isDestroyed()) {
            return;
        }
        closed = true;
        listener.onSplashAdClose();
    }
}
