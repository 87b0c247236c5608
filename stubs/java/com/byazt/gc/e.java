// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.gc;

public final class e {
    public static String np(Object material) {
        return null;
    }

    public static boolean j(Object material) {
        return false;
    }
}
