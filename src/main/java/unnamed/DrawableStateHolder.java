/*
 * Wraps a ConstantDrawable as its constant state; newDrawable returns that same instance instead
 * of building a new one, and no changing configurations are reported.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Drawable 常量状态持有者
 */
public final class DrawableStateHolder extends Drawable.ConstantState {
	
	public final ConstantDrawable drawable;
	
	public DrawableStateHolder(ConstantDrawable drawable) {
		this.drawable = drawable;
    }
	
	@Override
    public final Drawable newDrawable() {
        return this.drawable;
    }
	
	@Override
    public final int getChangingConfigurations() {
        return 0;
    }
}
