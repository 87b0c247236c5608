// Plain stand-in for the GroMore GDT adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;
import java.util.function.Function;

public class MediationBaseAdBridge {
    public Function<SparseArray<Object>, Object> mGMAd;
    private double cpm;

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public double getCpm() {
        return cpm;
    }

    public void setLevelTag(String levelTag) {
    }

    public void setImageMode(int imageMode) {
    }
}
