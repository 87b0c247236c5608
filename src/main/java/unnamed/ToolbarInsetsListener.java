/*
 * Window insets listener for a FloatingToolbarLayout. When at least one of the toolbar's boolean
 * fields a, b, c or d is true, it copies the combined inset edges into the toolbar's fields f, g,
 * h and i and then calls the toolbar's a(). If none is true the toolbar is left untouched. In both
 * cases the insets are returned unchanged.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

public final class ToolbarInsetsListener implements OnApplyWindowInsetsListener {

    public final FloatingToolbarLayout toolbar;

    public ToolbarInsetsListener(FloatingToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        final FloatingToolbarLayout toolbar = this.toolbar;
        if (!toolbar.a && !toolbar.c && !toolbar.b && !toolbar.d) {
            return insets;
        }

        // Combining system bars, display cutout and IME gives, for each side, the largest inset
        // among the three types.
        Insets sys =
                insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                                | WindowInsetsCompat.Type.ime());
        // Bottom goes to f, top to g, right to i and left to h.
        toolbar.f = sys.bottom;
        toolbar.g = sys.top;
        toolbar.i = sys.right;
        toolbar.h = sys.left;

        // a() runs only after all four edge values are stored.
        toolbar.a();
        // The insets are returned unconsumed, so later handlers still receive them.
        return insets;
    }
}
