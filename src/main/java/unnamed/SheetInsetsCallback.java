/*
 * Keeps an edge-to-edge bottom sheet's content clear of the status bar. Each state change or slide
 * recomputes the sheet's top padding from the top system inset captured at construction. setWindow
 * records the window and its current status bar appearance, which is restored once the sheet moves
 * below the bar. Before setWindow, only the padding changes.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Edge-to-edge sheet: once the sheet slides under the status bar its top padding keeps the
 * content below the bar, and the status bar icons turn dark over it.
 */
public final class SheetInsetsCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final WindowInsetsCompat insets;
    private Window window;
    /**
     * The appearance read in setWindow, put back when the sheet leaves the status bar area.
     */
    private boolean lightStatusBar;

    public SheetInsetsCallback(View sheet, WindowInsetsCompat insets) {
        this.insets = insets;
        if (sheet != null) {
            setPaddingForPosition(sheet);
        }
    }

    public void setWindow(Window window) {
        this.window = window;
        if (window != null) {
            this.lightStatusBar = WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars();
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        setPaddingForPosition(bottomSheet);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        setPaddingForPosition(bottomSheet);
    }

    private void setPaddingForPosition(View bottomSheet) {
        int insetTop = insets.getSystemWindowInsetTop();
        // For example, with a 60 px inset and the sheet's top at 20, the top padding becomes 40,
        // so content starts at the bar's lower edge.
        if (bottomSheet.getTop() < insetTop) {
            setLightStatusBar(true);
            bottomSheet.setPadding(bottomSheet.getPaddingLeft(), insetTop - bottomSheet.getTop(), bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
        } else if (bottomSheet.getTop() != 0) {
            setLightStatusBar(lightStatusBar);
            bottomSheet.setPadding(bottomSheet.getPaddingLeft(), 0, bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
        }
    }

    private void setLightStatusBar(boolean light) {
        if (window != null) {
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        }
    }
}
