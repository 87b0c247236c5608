package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrizo.gpt.MainActivity;
import com.xuanjikeji.cllq.R;

/**
 * Saves the dialog's title and address as a new bookmark. An empty field is refused with a toast
 * and the dialog stays open; an address without a scheme is completed as the search bar does.
 */
public final class BookmarkSaveClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BookmarkEditDialog dialog;
    public final EditText titleInput;
    public final EditText urlInput;

    public BookmarkSaveClickListener(MainActivity activity, BookmarkEditDialog dialog, EditText titleInput,
            EditText urlInput) {
        this.activity = activity;
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
    }

    @Override
    public void onClick(View v) {
        String title = AdContextHolder.normalizeText(titleInput.getText().toString());
        String url = urlInput.getText().toString().trim();
        if (title.isEmpty() || url.isEmpty()) {
            Toast.makeText(activity, R.string.browser_bookmark_empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.bookmarkStore.addBookmark(title, UrlUtils.toUrl(url));
        dialog.dismiss();
        Toast.makeText(activity, R.string.browser_bookmark_saved, Toast.LENGTH_SHORT).show();
        // On home the bookmark section opens to show the new entry; renderBookmarks keeps it
        // hidden while a page or the search panel is showing.
        activity.bookmarkSectionVisible = true;
        activity.renderBookmarks();
    }
}
