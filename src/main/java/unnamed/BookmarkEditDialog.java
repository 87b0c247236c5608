package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The add-bookmark sheet: a Material bottom sheet dialog, whose design_bottom_sheet container and
 * behaviour MainActivity.showBookmarkEditDialog widens and expands.
 */
public final class BookmarkEditDialog extends BottomSheetDialog {
    public BookmarkEditDialog(Context context) {
        super(context);
    }
}
