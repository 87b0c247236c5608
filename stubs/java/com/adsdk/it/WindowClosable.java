// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.it;

public interface WindowClosable {
    void onWindowClose();

    void onWindowCloseWithReason(String reason);
}
