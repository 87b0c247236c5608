package unnamed;

import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Mode 0 describes the collapsed button: square, collapsed size and collapsed padding. Other modes
 * describe the expanded button, using its current paddings.
 */
public final class FabSizeProvider implements ViewSize {

    public final int kind;
    public final ExtendedFloatingActionButton button;

    public FabSizeProvider(ExtendedFloatingActionButton extendedFloatingActionButton, int kind) {
        this.kind = kind;
        this.button = extendedFloatingActionButton;
    }

    // The button's own getCollapsedPadding()/getCollapsedSize() are package-private; this is their default formula.
    private int collapsedPadding() {
        return Math.min(button.getPaddingStart(), button.getPaddingEnd());
    }

    private int collapsedSize() {
        return collapsedPadding() * 2 + button.getIconSize();
    }


    @Override
    public int getPaddingEnd() {
        switch (kind) {
            case 0:
                return collapsedPadding();
            default:
                return button.getPaddingEnd();
        }
    }

    @Override
    public int getPaddingStart() {
        switch (kind) {
            case 0:
                return collapsedPadding();
            default:
                return button.getPaddingStart();
        }
    }

    @Override
    public int getHeight() {
        switch (kind) {
            case 0:
                return collapsedSize();
            default:
                return button.getMeasuredHeight();
        }
    }

    @Override
    public int getWidth() {
        switch (kind) {
            case 0:
                return collapsedSize();
            default:
                // The view's current padding is swapped for its expanded padding, which is the
                // current padding here.
                return (button.getMeasuredWidth() - button.getPaddingStart()) - button.getPaddingEnd()
                        + button.getPaddingStart() + button.getPaddingEnd();
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        switch (kind) {
            case 0:
                return new ViewGroup.LayoutParams(collapsedSize(), collapsedSize());
            default:
                return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
