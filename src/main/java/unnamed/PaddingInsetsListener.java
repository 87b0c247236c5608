/*
 * Adds system window insets to a view's initial padding, applies the result, then hands the same
 * view, insets and updated padding to the BottomAppBarInsetsListener. The bottom inset is added
 * only when applyBottom is set; the left and right insets map to start and end, swapped for
 * right-to-left layouts. The RelativePadding passed in is changed in place, so the delegate sees
 * the padded values.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * 按系统窗口 insets 增加视图内边距
 */
public final class PaddingInsetsListener implements InsetsCallback {

	public final boolean applyBottom;
	public final boolean applyLeft;
	public final boolean applyRight;

	/**
	 * 调整内边距后再交给它处理
	 */
	public final BottomAppBarInsetsListener delegate;

	public PaddingInsetsListener(final boolean applyBottom, final boolean applyLeft, final boolean applyRight, final BottomAppBarInsetsListener delegate) {
		this.applyBottom = applyBottom;
		this.applyLeft = applyLeft;
		this.applyRight = applyRight;
		this.delegate = delegate;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(final View target, final WindowInsetsCompat windowInsets, final RelativePadding initial) {
		if (this.applyBottom) {
			final int bottom = initial.bottom;
			initial.bottom = windowInsets.getSystemWindowInsetBottom() + bottom;
		}

		// In right-to-left layouts start is on the right, so the left inset goes to end and the
		// right inset to start; for example a left inset of 24 with end 16 gives end 40.
		final boolean isRtl = ViewUtils.isLayoutRtl(target);
		if (this.applyLeft) {
			if (isRtl) {
				final int end = initial.end;
				initial.end = windowInsets.getSystemWindowInsetLeft() + end;
			} else {
				final int start = initial.start;
				initial.start = windowInsets.getSystemWindowInsetLeft() + start;
			}
		}

		if (this.applyRight) {
			if (isRtl) {
				final int start = initial.start;
				initial.start = windowInsets.getSystemWindowInsetRight() + start;
			} else {
				final int end = initial.end;
				initial.end = windowInsets.getSystemWindowInsetRight() + end;
			}
		}

		// setPaddingRelative takes start and end, matching the fields adjusted above for either
		// direction.
		target.setPaddingRelative(initial.start, initial.top, initial.end, initial.bottom);
		this.delegate.onApplyWindowInsets(target, windowInsets, initial);
		// The insets are returned as received, not consumed.
		return windowInsets;
	}
}
