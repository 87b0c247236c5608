package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenrizo.gpt.MainActivity;
import com.fenrizo.gpt.browser.BookmarkHistoryActivity;

/**
 * kind 0 touches BookmarkHistoryActivity and any other value touches MainActivity; both dismiss
 * the dialog.
 */
public final class DialogDismissListener2 implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener2(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Reading the static field makes sure the activity class is initialized.
                int launchMode = BookmarkHistoryActivity.DEFAULT_TAB;
                // The read comes first, so if class initialization fails the dialog stays open.
                this.dialog.dismiss();
                return;
            default:
                // Reading the static field makes sure the activity class is initialized.
                ActionSpec[] homeEntries = MainActivity.hotSources;
                this.dialog.dismiss();
                return;
        }
    }
}
