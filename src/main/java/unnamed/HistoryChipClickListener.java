/*
 * Runs a tap on a search-history chip through MainActivity. Kind 0 deletes the entry and redraws
 * the list, and any other kind searches the entry's query again.
 */
package unnamed;

import android.view.View;

import com.fenrizo.gpt.MainActivity;

/**
 * A search-history chip: kind 0 (its "×") deletes the entry, kind 1 (the chip) searches again.
 */
public final class HistoryChipClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final HistoryEntry entry;
    public final int kind;

    public HistoryChipClickListener(MainActivity activity, HistoryEntry entry, int kind) {
        this.activity = activity;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // With no store the delete is skipped, but the list is still redrawn.
            if (activity.searchHistoryStore != null) {
                activity.searchHistoryStore.removeHistory(entry.id);
            }
            activity.renderSearchHistory();
        } else {
            // Every kind other than 0 comes here, not just kind 1.
            activity.performSearch(entry.query);
        }
    }
}
