/*
 * Extends a menu item view with setters for expansion and for showing only when expanded.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuView;

public interface ExpandableMenuItemView extends MenuView.ItemView {
    void setExpanded(boolean expanded);

    void setOnlyShowWhenExpanded(boolean onlyShowWhenExpanded);
}
