/*
 * Click listener that runs each bookmark action behind a feature ad. On every click it asks the
 * activity to show an ad under a placement key chosen by step. It passes a BookmarkTask that
 * carries the same activity and bookmark plus a step code of its own.
 */
package unnamed;

import android.view.View;

import com.fenrizo.gpt.browser.BookmarkHistoryActivity;

public final class BookmarkClickListener implements View.OnClickListener {
    public final int step;
    public final BookmarkHistoryActivity activity;
    public final Bookmark presenter;

    public BookmarkClickListener(BookmarkHistoryActivity bookmarkHistoryActivity, Bookmark bookmark, int i) {
        this.step = i;
        this.activity = bookmarkHistoryActivity;
        this.presenter = bookmark;
    }

    @Override
    public final void onClick(View view) {
        BookmarkHistoryActivity bookmarkHistoryActivity = this.activity;
        Bookmark bookmark = this.presenter;
        // Steps map to task codes crosswise. Step 0 uses the edit placement with task code 1, and
        // step 1 uses the select placement with task code 0. Any other step uses the open
        // placement with task code 2.
        switch (this.step) {
            case 0: {
                int tab = BookmarkHistoryActivity.DEFAULT_TAB;
                bookmarkHistoryActivity.showFeatureAd("ad_half_cllq_bookmark_edit", new BookmarkTask(bookmarkHistoryActivity, bookmark, 1));
                return;
            }
            case 1: {
                int tab = BookmarkHistoryActivity.DEFAULT_TAB;
                bookmarkHistoryActivity.showFeatureAd("ad_half_cllq_bookmark_select", new BookmarkTask(bookmarkHistoryActivity, bookmark, 0));
                return;
            }
            default: {
                int tab = BookmarkHistoryActivity.DEFAULT_TAB;
                bookmarkHistoryActivity.showFeatureAd("ad_half_cllq_bookmark_open", new BookmarkTask(bookmarkHistoryActivity, bookmark, 2));
                return;
            }
        }
    }
}
