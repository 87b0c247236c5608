// Plain stand-in for the GroMore Kuaishou adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.ks.base.config;

public class MediationAdSlotValueSet {
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
