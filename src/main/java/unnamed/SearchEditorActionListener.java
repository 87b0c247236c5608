package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenrizo.gpt.MainActivity;

/**
 * The keyboard's go/search/done key, or Enter, submits the search input.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
            // The key-up of the same press is consumed without a second submit.
            return true;
        }
        if (enter || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitSearchInput();
            return true;
        }
        return false;
    }
}
