// Plain stand-in for the GroMore GDT adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.gdt.base.ad;

public class MediationNativeAd {
    public void notifyOnVideoError(int code, String message) {
    }

    public void notifyOnVideoStart() {
    }

    public void notifyOnVideoPause() {
    }

    public void notifyOnVideoComplete() {
    }
}
