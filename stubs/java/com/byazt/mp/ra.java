// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.mp;

public final class ra {
    public static boolean s(Object material) {
        return false;
    }
}
