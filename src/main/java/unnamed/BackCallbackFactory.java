/*
 * Builds a platform back-invoked callback that links this delegate to the given navigation host.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackDelegate {
    @Override
    public final OnBackInvokedCallback createCallback(BackNavigationHost backNavigationHost) {
        return new BackInvokedCallbackAdapter(this, backNavigationHost);
    }
}
