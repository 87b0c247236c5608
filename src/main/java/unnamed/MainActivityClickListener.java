package unnamed;

import android.view.View;

import com.fenrizo.gpt.MainActivity;

/**
 * One listener serves several views. index picks the action, and any value above 6 goes back.
 */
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
                MainActivity activity = this.activity;
                // Back acts only while the web view is active.
                if (activity.webActive) {
                    activity.handleBack();
                }
                break;
            case 1:
                MainActivity activity2 = this.activity;
                // Forward acts only while the web view is active and has a page to go forward to.
                if (activity2.webActive && activity2.browserWebView.canGoForward()) {
                    activity2.browserWebView.goForward();
                }
                break;
            case 2:
                MainActivity activity3 = this.activity;
                ActionSpec[] hotSources = MainActivity.hotSources;
                activity3.hideKeyboardFromInput();
                activity3.applyIncognitoState();
                // Any offset is cleared first so the panel shows at its resting position.
                activity3.browserMenuPanel.setTranslationY(0.0f);
                View scrim = activity3.menuScrim;
                int visible = View.VISIBLE;
                scrim.setVisibility(visible);
                activity3.browserMenuPanel.setVisibility(visible);
                break;
            case 3:
                MainActivity activity4 = this.activity;
                ActionSpec[] hotSources2 = MainActivity.hotSources;
                activity4.showHome();
                break;
            case 4:
                MainActivity activity5 = this.activity;
                ActionSpec[] hotSources3 = MainActivity.hotSources;
                activity5.hideBrowserMenu();
                break;
            case 5:
                MainActivity activity6 = this.activity;
                // Flips searchBookmarkExpanded, always passing true as the first argument.
                activity6.updateSearchBookmarkPanel(true, !activity6.searchBookmarkExpanded);
                break;
            case 6:
                MainActivity activity7 = this.activity;
                View hotSourceMenu = activity7.hotSourceMenu;
                if (hotSourceMenu != null) {
                    // Toggles between VISIBLE and GONE. INVISIBLE counts as hidden and turns
                    // VISIBLE.
                    hotSourceMenu.setVisibility(hotSourceMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            // Index 7 or any other value calls handleBack without the webActive check that case 0
            // makes.
            default:
                MainActivity activity8 = this.activity;
                ActionSpec[] hotSources4 = MainActivity.hotSources;
                activity8.handleBack();
        }
    }
}
