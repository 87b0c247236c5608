package unnamed;

import android.view.ViewGroup;

/**
 * The size an extended floating action button takes in one of its states (material's
 * ExtendedFloatingActionButton.Size, which is package-private).
 */
public interface ViewSize {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams createLayoutParams();
}
