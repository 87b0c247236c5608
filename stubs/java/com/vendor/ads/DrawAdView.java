// Plain stand-in for the vendor draw-ad SDK (not served by any registry): only the members this project calls.
package com.vendor.ads;

import android.content.Context;
import android.view.View;

import com.byazt.kwh.MediationManager;

import unnamed.MediationAd;

/** A draw ad: its view and its mediation manager. */
public class DrawAdView implements MediationAd {
    public final Context context;
    public final int color;
    public final MediationManager manager = new MediationManager();
    public View view;

    public DrawAdView(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    public View getAdView() {
        if (view == null) {
            view = MediationManager.placeholder(context, color, -1);
        }
        return view;
    }

    @Override
    public MediationManager getMediationManager() {
        return manager;
    }
}
