package unnamed;

import android.view.View;

import com.fenrizo.gpt.MainActivity;

/**
 * Kind 2: a hot source in the dropdown is selected (item is an ActionSpec). Kind 3: a home
 * bookmark is opened (item is a Bookmark).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Object item;
    public final int kind;

    public ItemClickListener(MainActivity activity, Object item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            ActionSpec source = (ActionSpec) item;
            activity.selectedHotSource = source.value;
            if (activity.hotSourceMenu != null) {
                activity.hotSourceMenu.setVisibility(View.GONE);
            }
            activity.renderHotSourceMenu();
            activity.loadHotSearch();
        } else {
            Bookmark bookmark = (Bookmark) item;
            activity.openUrl(bookmark.url, bookmark.title);
        }
    }
}
