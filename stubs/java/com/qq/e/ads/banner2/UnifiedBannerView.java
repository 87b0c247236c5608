// Plain stand-in for the GDT (Tencent Youlianghui) ad SDK (not served by any registry): only the members this project calls.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
