/*
 * One click listener class serves several MainActivity controls, with index choosing the action:
 * back, forward, open the browser menu, home, close the menu, toggle the search bookmark panel, or
 * toggle the hot source menu. Any other index calls handleBack.
 */
package unnamed;

import android.view.View;

import com.fenrizo.gpt.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Index 0 acts only while the web view is active, whereas the default case calls
                // handleBack unconditionally.
                if (activity.webActive) {
                    activity.handleBack();
                }
                break;
            case 1:
                // Forward also requires the WebView history to allow it.
                if (activity.webActive && activity.browserWebView.canGoForward()) {
                    activity.browserWebView.goForward();
                }
                break;
            case 2:
                // The keyboard is hidden and the incognito state applied before the menu shows;
                // resetting translation puts the panel at its resting position whatever offset it
                // had.
                activity.hideKeyboardFromInput();
                activity.applyIncognitoState();
                activity.browserMenuPanel.setTranslationY(0.0f);
                activity.menuScrim.setVisibility(View.VISIBLE);
                activity.browserMenuPanel.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.showHome();
                break;
            case 4:
                activity.hideBrowserMenu();
                break;
            case 5:
                // Passes the negation of the current expanded flag, so each click flips it.
                activity.updateSearchBookmarkPanel(true, !activity.searchBookmarkExpanded);
                break;
            case 6:
                View hotSourceMenu = activity.hotSourceMenu;
                if (hotSourceMenu != null) {
                    // Toggles between VISIBLE and GONE; an INVISIBLE menu becomes VISIBLE.
                    hotSourceMenu.setVisibility(hotSourceMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            default:
                activity.handleBack();
        }
    }
}
