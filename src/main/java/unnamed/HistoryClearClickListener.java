package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenrizo.gpt.MainActivity;
import com.fenrizo.gpt.browser.BookmarkHistoryActivity;

/**
 * Kind 4: (MainActivity, Dialog) clears the search history. Kind 1: (BookmarkHistoryActivity,
 * Dialog) deletes the selected bookmarks. Kind 5: (MainActivity, NullSafeStrings) opens a hot item.
 */
public final class HistoryClearClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object target;
    public final int kind;

    public HistoryClearClickListener(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                BookmarkHistoryActivity activity = (BookmarkHistoryActivity) owner;
                activity.bookmarkSource.removeBookmarks(activity.selectedIds);
                activity.selectedIds.clear();
                ((Dialog) target).dismiss();
                activity.refreshList();
                break;
            }
            case 4: {
                MainActivity activity = (MainActivity) owner;
                if (activity.searchHistoryStore != null) {
                    activity.searchHistoryStore.clearHistory("search");
                }
                ((Dialog) target).dismiss();
                activity.renderSearchHistory();
                break;
            }
            default: {
                // Kind 5: the item address is never empty (HotSearchManager falls back to a search
                // for the title), and the title goes to the tab until the page names itself.
                NullSafeStrings item = (NullSafeStrings) target;
                ((MainActivity) owner).openUrl(item.url, item.word);
                break;
            }
        }
    }
}
