/*
 * Holds a ViewPager and implements PageChangeListener, declaring no methods of its own.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHolder implements PageChangeListener {
    public final ViewPager viewPager;

    public ViewPagerHolder(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
