package unnamed;

import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Mode 0 describes the collapsed button: square, collapsed size and collapsed padding. Other modes
 * describe the expanded button, using M and N as its paddings.
 */
public final class FabSizeProvider implements AdContainer {

    public final int kind;
    public final ExtendedFloatingActionButton button;

    public FabSizeProvider(ExtendedFloatingActionButton extendedFloatingActionButton, int kind) {
        this.kind = kind;
        this.button = extendedFloatingActionButton;
    }


    @Override
    public int getPaddingEnd() {
        switch (kind) {
            case 0:
                return button.getCollapsedPadding();
            default:
                return button.N;
        }
    }

    @Override
    public int getPaddingStart() {
        switch (kind) {
            case 0:
                return button.getCollapsedPadding();
            default:
                return button.M;
        }
    }

    @Override
    public int getHeight() {
        switch (kind) {
            case 0:
                return button.getCollapsedSize();
            default:
                return button.getMeasuredHeight();
        }
    }

    @Override
    public int getWidth() {
        switch (kind) {
            case 0:
                return button.getCollapsedSize();
            default:
                // The view's current padding is swapped for M and N. For example, measured 200
                // with padding 16+16 and M=N=24 gives 216.
                return (button.getMeasuredWidth() - button.getPaddingStart()) - button.getPaddingEnd()
                        + button.M + button.N;
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        switch (kind) {
            case 0:
                return new ViewGroup.LayoutParams(button.getCollapsedSize(), button.getCollapsedSize());
            default:
                // -2 is wrap content in both directions.
                return new ViewGroup.LayoutParams(-2, -2);
        }
    }
}
