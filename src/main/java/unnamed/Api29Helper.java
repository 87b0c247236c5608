package unnamed;

import android.view.Window;

/**
 * Window settings that need API 29; callers check the SDK level first.
 */
public final class Api29Helper {

    /**
     * Keeps the status bar fully transparent: no contrast scrim is drawn behind it.
     */
    public static void configureStatusBar(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Keeps the navigation bar fully transparent: no contrast scrim is drawn behind it.
     */
    public static void configureNavigationBar(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
