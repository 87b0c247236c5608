// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kri;

public final class au {
    public static void qu(String tag, Throwable throwable) {
    }
}
