/*
 * Handles the taps for one bookmark row in BookmarkHistoryActivity. The action code picks the
 * behaviour: toggle the row's id in the activity's selectedIds set and refresh the list, open the
 * edit dialog, or, in the default case, toggle in edit mode or otherwise return the bookmark's URL
 * to the caller and finish.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.fenrizo.gpt.browser.BookmarkHistoryActivity;

import java.util.HashSet;

public final class BookmarkTask implements Runnable {
   public final int action;
   public final BookmarkHistoryActivity activity;
   public final Bookmark item;

   public BookmarkTask(BookmarkHistoryActivity activity, Bookmark item, int action) {
      this.action = action;
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void run() {
      int action = this.action;
      Bookmark item = this.item;
      BookmarkHistoryActivity activity = this.activity;
      switch (action) {
         case 0: {
            String id = item.id;
            // Membership is a toggle: a second tap on the same id removes it again.
            HashSet selectedIds = activity.selectedIds;
            if (selectedIds.contains(id)) {
               selectedIds.remove(id);
            } else {
               selectedIds.add(id);
            }
            activity.refreshList();
            return;
         }
         case 1: {
            activity.showEditDialog(item);
            return;
         }
         default:
            // In edit mode a plain tap selects, the same as case 0, instead of opening the link.
            if (activity.editMode) {
               String id = item.id;
               HashSet selectedIds = activity.selectedIds;
               if (selectedIds.contains(id)) {
                  selectedIds.remove(id);
               } else {
                  selectedIds.add(id);
               }
               activity.refreshList();
            } else {
               String url = item.url;
               // A null or empty URL does nothing, and the activity stays open.
               if (!TextUtils.isEmpty(url)) {
                  Intent intent = new Intent();
                  intent.putExtra("result_url", url);
                  // -1 is Activity.RESULT_OK, so the caller gets the URL under the extra key
                  // "result_url".
                  activity.setResult(-1, intent);
                  activity.finish();
               }
            }
            return;
      }
   }
}
