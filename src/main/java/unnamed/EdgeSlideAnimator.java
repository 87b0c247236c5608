/*
 * Edge-specific strategy for sliding a view out. Edge 0 works on the Y axis with height and bottom
 * margin. Edge 1 works on X with width, left margin and a negated distance. Any other value uses X
 * with width, right margin and the distance as given.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class EdgeSlideAnimator extends AdUtils {
    public final int edge;

    public EdgeSlideAnimator(int edge) {
        this.edge = edge;
    }

    @Override
    public final int getMeasuredWithMargin(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Gives the space the view occupies on that side, e.g. a 200 px wide view with a 16 px
        // left margin yields 216 for edge 1.
        switch (this.edge) {
            default:
                return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
            case 0:
                return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
            case 1:
                break;
        }
        return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
    }

    @Override
    public final int getSide() {
        switch (this.edge) {
            default:
                return 0;
            case 0:
                return 1;
            case 1:
                break;
        }
        return 2;
    }

    @Override
    public final ViewPropertyAnimator animateSlide(View view, int distance) {
    	switch (this.edge) {
			default:
				 return view.animate().translationX(distance);
			case 0:
				return view.animate().translationY(distance);
		case 1:
			break;
		}
		// Edge 1 negates the distance, so it moves along X opposite to the default case.
		return view.animate().translationX(-distance);
    }
}
