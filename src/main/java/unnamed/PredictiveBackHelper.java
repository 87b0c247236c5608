/*
 * Picks a back-navigation callback delegate for the running Android version and forwards update
 * and release calls to it, doing nothing on versions without one.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class PredictiveBackHelper {
    public final BackCallbackDelegate delegate;
    public final BackNavigationHost host;
    public final View view;

    public PredictiveBackHelper(BackNavigationHost backNavigationHost, View view) {
        BackCallbackDelegate delegate;
        // API 34 and up use BackCallbackFactory and API 33 the base delegate. Below 33 the
        // delegate stays null, and both methods become no-ops.
        if (Build.VERSION.SDK_INT >= 34) {
            delegate = new BackCallbackFactory();
        } else if (Build.VERSION.SDK_INT >= 33) {
            delegate = new BackCallbackDelegate();
        } else {
            // No back callback support below API 33
            delegate = null;
        }

        this.delegate = delegate;
        host = backNavigationHost;
        this.view = view;
    }

    /**
     * Passes the host, view and flag on to the delegate.
     */
    public final void updateBackCallback(boolean z) {
        BackCallbackDelegate backCallbackDelegate = delegate;
        if (backCallbackDelegate != null) {
            backCallbackDelegate.update(host, view, z);
        }
    }

    public final void releaseBackCallback() {
        BackCallbackDelegate backCallbackDelegate = delegate;
        if (backCallbackDelegate != null) {
            backCallbackDelegate.release(view);
        }
    }
}
