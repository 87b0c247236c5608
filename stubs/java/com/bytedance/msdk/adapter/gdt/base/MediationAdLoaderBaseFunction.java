// Plain stand-in for the GroMore GDT adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.gdt.base;

public class MediationAdLoaderBaseFunction {
    public boolean isClientBidding() {
        return false;
    }

    public boolean isMultiBidding() {
        return false;
    }

    public boolean isServerBidding() {
        return false;
    }

    public void notifyAdSuccess(Object ad, Object callback) {
    }

    public void notifyAdFailed(int code, String message) {
    }

    public void notifyAdCache(Object callback, int code, String message) {
    }
}
