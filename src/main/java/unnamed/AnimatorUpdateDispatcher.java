/*
 * One ValueAnimator update listener serves four unrelated animations, choosing the behavior by
 * kind and casting target and extra to the types that kind expects. Kind 0 applies an animated
 * float elevation to a shape drawable, to the app bar's drawable when it is a ShapePathState, and
 * then recolors each search bar listener. Kind 1 redraws a progress drawable, and kind 2 moves the
 * right edge of a clip rectangle. Any other kind passes the frame to ViewPropertyAnimatorCompat.
 * If a kind is paired with the wrong objects, or the animator produces another boxed type, the
 * first frame fails with ClassCastException.
 */
package unnamed;

import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.Iterator;

public final class AnimatorUpdateDispatcher implements android.animation.ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate: 0, 1 and 2 have their own cases, and every other
     * value, negative ones included, takes the default.
     */
    public final int kind;
    /**
     * Cast per kind to an AppBarLayout, a ProgressAnimationHolder, a TabLabelHolder or a
     * ViewPropertyAnimatorUpdateListener.
     */
    public final Object target;
    /**
     * Second object per kind: a ShapePathState, a ThemedViewBase, the Rect used for clipping, or
     * the animated View.
     */
    public final Object extra;

    public AnimatorUpdateDispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator animation) {
        switch (this.kind) {
            case 0: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                ShapePathState materialShapeDrawable = (ShapePathState) this.extra;
                int i2 = AppBarLayout.B;
                // Kind 0 needs an animator that produces Float values.
                float float_value = ((Float) animation.getAnimatedValue()).floatValue();
                materialShapeDrawable.setElevation(float_value);
                // appBarLayout.x gets the same elevation only when it is a ShapePathState; any
                // other drawable is left as it is.
                android.graphics.drawable.Drawable drawable_object = appBarLayout.x;
                if (drawable_object instanceof ShapePathState) {
                    ((ShapePathState) drawable_object).setElevation(float_value);
                }
                Iterator it = appBarLayout.r.iterator();
                if (it.hasNext()) {
                    it.next();
                    Unreachable.fail();
                    return;
                }
                // 按抬升比例混合 SearchBar 的背景色
                Iterator<SearchBarLiftListener> it2 = appBarLayout.s.iterator();
                while (it2.hasNext()) {
                    SearchBarLiftListener behavior = it2.next();
                    // The blend fraction is the current elevation divided by appBarLayout.z. For
                    // example, 3f over 6f gives 0.5.
                    float f = float_value / appBarLayout.z;
                    SearchBar searchBar = behavior.searchBar;
                    ColorStateList colorStateList = searchBar.f;
                    // A search bar whose color list f is null is skipped and keeps its current
                    // color.
                    if (colorStateList != null) {
                        int interpolateColor = ColorUtils.blend(f, searchBar.d, colorStateList.getDefaultColor());
                        // The blended color is wrapped as a single-color ColorStateList before it
                        // is handed to searchBar.r.
                        searchBar.r.r(android.content.res.ColorStateList.valueOf(interpolateColor));
                    }
                }
                break;
            }
            case 1: {
                ProgressAnimationHolder progressDrawableCompat = (ProgressAnimationHolder) this.target;
                ThemedViewBase progressDrawableContract = (ThemedViewBase) this.extra;
                // A redraw is requested only while all three checks pass; otherwise this frame
                // does nothing to the drawable.
                if (progressDrawableContract.isActive(true) && progressDrawableContract.mode != 0
                        && progressDrawableCompat.isVisible()) {
                    progressDrawableCompat.invalidateSelf();
                    break;
                }
                break;
            }
            case 2: {
                TabLabelHolder labelHolder = (TabLabelHolder) this.target;
                android.graphics.Rect rect = (android.graphics.Rect) this.extra;
                // Kind 2 needs Integer values. Only the right edge of the shared Rect changes, so
                // left, top and bottom keep their earlier values; a frame value of 120 clips the
                // view at x = 120.
                rect.right = ((Integer) animation.getAnimatedValue()).intValue();
                labelHolder.view.setClipBounds(rect);
                break;
            }
            default: {
                androidx.core.view.ViewPropertyAnimatorUpdateListener callback = (androidx.core.view.ViewPropertyAnimatorUpdateListener) this.target;
                android.view.View view = (android.view.View) this.extra;
                // The default kind passes the callback, the view and the animator on to
                // ViewPropertyAnimatorCompat.a.
                androidx.core.view.ViewPropertyAnimatorCompat.a(callback, view, animation);
                break;
            }
        }
    }
}
