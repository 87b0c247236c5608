// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.gbp;

public class hk {
    public void bm(boolean z) {
    }

    public void bm(String s, boolean z) {
    }
}
