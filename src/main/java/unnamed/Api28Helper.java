package unnamed;

import android.view.WindowManager;

/**
 * Window settings that need API 28 (display cutouts); callers check the SDK level first.
 */
public final class Api28Helper {

    /**
     * Lets the edge-to-edge content extend into a cutout on the short edges. The caller sets the
     * attributes again afterwards, which applies the change.
     */
    public static void configureCutout(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
