/*
 * Applies each frame of a ValueAnimator to the icon view held by the delegate: mode 0 sets its
 * alpha, and any other mode sets both scale axes to the same value.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * 动画属性更新器：模式 0 更新透明度，其余模式更新缩放
 */
public final class AnimatedPropertyUpdater implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final ClearIconDelegate target;

	public AnimatedPropertyUpdater(final ClearIconDelegate delegate, final int mode) {
		super();
		this.mode = mode;
		this.target = delegate;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
		final IconDelegate delegate = this.target;

		// The animated value must be a Float in both branches, or the cast throws.
		if (mode == 0) {
			final float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
			delegate.iconView.setAlpha(alpha);
		} else {
			final float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
			delegate.iconView.setScaleX(scale);
			delegate.iconView.setScaleY(scale);
		}
	}
}
