// Plain stand-in for the GroMore GDT adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.gdt.base.config;

import java.util.Map;

public class MediationAdSlotValueSet {
    public Map<String, Object> getExtraObject() {
        return null;
    }

    public int getRewardAmount() {
        return 0;
    }

    public String getRewardName() {
        return null;
    }
}
