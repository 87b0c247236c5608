// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.cc;

public class qu {
    private static final qu INSTANCE = new qu();

    public static qu bm() {
        return INSTANCE;
    }

    public void bm(Object material, String value) {
    }
}
