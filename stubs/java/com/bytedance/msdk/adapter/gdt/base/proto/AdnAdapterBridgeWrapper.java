// Plain stand-in for the GroMore GDT adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.gdt.base.proto;

public class AdnAdapterBridgeWrapper implements AdnAdapterBaseFunction {
    public Object getBridge() {
        return null;
    }
}
