// Plain stand-in for the GDT (Tencent Youlianghui) ad SDK (not served by any registry): only the members this project calls.
package com.qq.e.ads.splash;

import android.view.ViewGroup;

public class SplashAD {
    public void showAd(ViewGroup container) {
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
