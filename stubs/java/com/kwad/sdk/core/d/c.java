// Plain stand-in for the Kuaishou (kwad) ad SDK (not served by any registry): only the members this project calls.
package com.kwad.sdk.core.d;

public final class c {
    public static void d(String tag, String message) {
    }
}
