package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.fenrizo.gpt.MainActivity;

/**
 * MainActivity's back key: an open menu or hot-source dropdown closes first; with a page or the
 * search panel showing, back goes as the toolbar's back button (handleBack); on home it leaves.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressedCallback(MainActivity activity, int kind) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.browserMenuPanel != null && activity.browserMenuPanel.getVisibility() == View.VISIBLE) {
            activity.hideBrowserMenu();
        } else if (activity.hotSourceMenu != null && activity.hotSourceMenu.getVisibility() == View.VISIBLE) {
            activity.hotSourceMenu.setVisibility(View.GONE);
        } else if (activity.webActive) {
            activity.handleBack();
        } else {
            activity.finish();
        }
    }
}
