// Plain stand-in for the GDT (Tencent Youlianghui) ad SDK (not served by any registry): only the members this project calls.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
    public void sendWinNotification(int price) {
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
