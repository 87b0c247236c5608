/*
 * Decides whether a FrameLayout can clip its content to its view outline for the current shape and
 * bounds. A round-rect shape is accepted directly. A shape whose four corners are all
 * CornerPathShape is accepted when two edge values are zero and the other two are equal, and the
 * bounds are then extended by that amount. The result feeds shouldSkipClip, which switches the
 * host's clip-to-outline and chooses between refreshing the outline and redrawing the whole view.
 * The constructor installs a ClipOutlineProvider that is given this helper.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DoNotInline;

public final class OutlineClipHelper extends ClipHelperBase {
	/**
	 * Set by updateOutline. It is true when the current shape can be expressed as an outline.
	 */
	public boolean outlineClipped = false;
	/**
	 * Taken from the left edge value, or from the edge used to extend the bounds in the
	 * corner-shape cases.
	 */
	public float outlineOffset = 0.0F;

	public OutlineClipHelper(FrameLayout view) {
		this.setupOutline(view);
	}

	@DoNotInline
	private void setupOutline(View view) {
		view.setOutlineProvider(new ClipOutlineProvider(1, this));
	}

	@Override
	public final void updateOutline(FrameLayout host) {
		float localHelperFloat;
		ShapeAppearanceModel model = this.shapeAppearance;
		RectF currentBounds;
		// Without a shape or bounds, the offset is zero.
		if (model != null && (currentBounds = this.bounds) != null) {
			localHelperFloat = model.leftEdge.getEdgeValue(currentBounds);
		} else {
			localHelperFloat = 0.0F;
		}
		this.outlineOffset = localHelperFloat;

		boolean roundRect;
		// On non-empty bounds, a round-rect shape can be clipped with no adjustment.
		if (!this.bounds.isEmpty() && (model = this.shapeAppearance) != null) {
			roundRect = model.isRoundRect(this.bounds);
		} else {
			roundRect = false;
		}

		boolean simplePanelClip = true;
		if (!roundRect) {
			// Only all-rounded corners can be expressed as an offset round-rect outline
			if (!this.bounds.isEmpty()
					&& ((model = this.shapeAppearance) != null) && this.clipEnabled && !(model.isRoundRect(this.bounds))
					&& (this.shapeAppearance.topLeftCorner instanceof CornerPathShape)
					&& (this.shapeAppearance.topRightCorner instanceof CornerPathShape)
					&& (this.shapeAppearance.bottomLeftCorner instanceof CornerPathShape)
					&& (this.shapeAppearance.bottomRightCorner instanceof CornerPathShape)) {
				float f1 = this.shapeAppearance.topEdge.getEdgeValue(this.bounds);
				float f2 = this.shapeAppearance.leftEdge.getEdgeValue(this.bounds);
				float f3 = this.shapeAppearance.rightEdge.getEdgeValue(this.bounds);
				float f4 = this.shapeAppearance.bottomEdge.getEdgeValue(this.bounds);

				// When top and right are zero and left equals bottom, the bounds grow leftward by
				// that amount. For example, left and bottom both 8 move a left of 0 to -8 and set
				// the offset to 8.
				if ((f1 == 0.0F) && (f3 == 0.0F) && (f2 == f4)) {
					this.bounds.set(this.bounds.left - f2, this.bounds.top, this.bounds.right, this.bounds.bottom);
					this.outlineOffset = f2;
				} else if ((f1 == 0.0F) && (f2 == 0.0F) && (f3 == f4)) {
					// When top and left are zero and right equals bottom, the top moves up by that
					// amount.
					this.bounds.set(this.bounds.left, this.bounds.top - f3, this.bounds.right, this.bounds.bottom);
					this.outlineOffset = f3;
				} else if ((f2 == 0.0F) && (f4 == 0.0F) && (f1 == f3)) {
					// When left and bottom are zero and top equals right, the right side moves out
					// by that amount.
					this.bounds.set(this.bounds.left, this.bounds.top, this.bounds.right + f1, this.bounds.bottom);
					this.outlineOffset = f1;
				} else if ((f3 == 0.0F) && (f4 == 0.0F) && (f1 == f2)) {
					// When right and bottom are zero and top equals left, the bottom moves down by
					// that amount.
					this.bounds.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom + f1);
					this.outlineOffset = f1;
				} else {
					// No other mix of edge values can be expressed this way, so the outline is not
					// used for clipping.
					simplePanelClip = false;
				}
			} else {
				simplePanelClip = false;
			}
		}

		this.outlineClipped = simplePanelClip;
		// Clip-to-outline is on exactly when shouldSkipClip is false. In that case the outline is
		// recomputed; otherwise the whole view is redrawn.
		host.setClipToOutline(shouldSkipClip() ^ true);
		if (shouldSkipClip()) {
			host.invalidate();
		} else {
			host.invalidateOutline();
		}
	}

	@Override
	public final boolean shouldSkipClip() {
		// forceClip makes this true whatever outlineClipped holds.
		return !this.outlineClipped || this.forceClip;
	}
}
