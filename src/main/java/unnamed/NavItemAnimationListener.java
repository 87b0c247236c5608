/*
 * Forwards each frame's animated float, together with a fixed value given at construction, to the
 * navigation bar item view's method c. The animator must produce Float values, because the cast
 * would fail otherwise.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemAnimationListener
    implements ValueAnimator.AnimatorUpdateListener
{
    public final NavigationBarItemView itemView;
    public final float targetValue;

    public NavItemAnimationListener(NavigationBarItemView navigationbaritemview, float f)
    {
        itemView = navigationbaritemview;
        targetValue = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        float f = (Float) valueanimator.getAnimatedValue();
        itemView.c(f, targetValue);
    }
}
