// Plain stand-in for the GroMore GDT adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.gdt.base.config;

import android.util.SparseArray;
import java.util.function.Function;

public class MediationInitConfig {
    public Function<SparseArray<Object>, Object> getInitCallback() {
        return null;
    }
}
