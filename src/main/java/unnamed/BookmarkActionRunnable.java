/*
 * Runs one of several actions on a BookmarkHistoryActivity, chosen by the action code set at
 * construction. Code 0 opens a delete confirmation, code 1 switches to tab 0, code 2 switches to
 * tab 1, codes 3 and 4 both open the edit dialog with no item, code 5 enters edit mode, and any
 * other code leaves edit mode. Every branch that changes state clears the selection and calls
 * refreshList, so the list is redrawn from the new state.
 */
package unnamed;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenrizo.gpt.browser.BookmarkHistoryActivity;
import com.xuanjikeji.cllq.R;

public final class BookmarkActionRunnable implements Runnable {
	public final int action;
	public final BookmarkHistoryActivity activity;


	public BookmarkActionRunnable(BookmarkHistoryActivity activity, int action) {
		this.action = action;
		this.activity = activity;

	}

	@Override
	public final void run() {
		final BookmarkHistoryActivity activity = this.activity;

		switch (this.action) {
			case 0:

				// With nothing selected there is nothing to delete, so a toast is shown instead of
				// the dialog.
				if (activity.selectedIds.isEmpty()) {
					Toast.makeText(activity, R.string.bookmark_history_select_required, Toast.LENGTH_SHORT).show();
				} else {
					final android.app.Dialog dialog = new android.app.Dialog(activity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_bookmark_delete_confirm);
					dialog.setCanceledOnTouchOutside(true);
					dialog.findViewById(R.id.bookmarkDeleteCancel).setOnClickListener(new DialogDismissListener2(dialog, 0));
					// Confirm passes the dialog to HistoryClearClickListener with code 1, while
					// cancel goes through DialogDismissListener2 with code 0.
					dialog.findViewById(R.id.bookmarkDeleteConfirm).setOnClickListener(
							new HistoryClearClickListener(activity, dialog, 1));
					dialog.show();
					// The window is adjusted after show(). If getWindow returns null, the dialog
					// keeps its default size and dimming.
					android.view.Window window = dialog.getWindow();
					if (window != null) {
						window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
						window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						android.view.WindowManager.LayoutParams params = window.getAttributes();
						// Makes the dialog the screen width minus dp(40), which leaves a margin
						// beside it, and centers it over a 0.72 dim.
						params.width = activity.getResources().getDisplayMetrics().widthPixels - activity.dp(40);
						params.height = WindowManager.LayoutParams.WRAP_CONTENT;
						params.gravity = Gravity.CENTER;
						params.dimAmount = 0.72f;
						window.setAttributes(params);
					}
				}
				return;
			case 1:
				activity.currentTab = 0;
				activity.editMode = false;
				activity.selectedIds.clear();
				activity.refreshList();
				return;
			case 2:

				activity.currentTab = 1;
				activity.editMode = false;
				activity.selectedIds.clear();
				activity.refreshList();
				return;
			case 3:

				activity.showEditDialog(null);
				return;
			case 4:

				activity.showEditDialog(null);
				return;
			case 5:

				// Edit mode is entered only on tab 0 and only when there are bookmarks. Otherwise
				// this action does nothing.
				if (activity.currentTab == 0 && !activity.bookmarkSource.getBookmarks().isEmpty()) {
					activity.editMode = true;
					activity.selectedIds.clear();
					activity.refreshList();
				}
				return;
			// Any code not listed above leaves edit mode and clears the selection without changing
			// the tab.
			default:

				activity.editMode = false;
				activity.selectedIds.clear();
				activity.refreshList();
				return;
		}
	}
}
