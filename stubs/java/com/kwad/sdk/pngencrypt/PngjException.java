// Plain stand-in for the Kuaishou (kwad) ad SDK (not served by any registry): only the members this project calls.
package com.kwad.sdk.pngencrypt;

public class PngjException extends RuntimeException {
    public PngjException(String message) {
        super(message);
    }
}
