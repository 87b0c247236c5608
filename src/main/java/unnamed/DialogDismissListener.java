/*
 * When invoked, this callback dismisses the dialog held in the activity's e_3 field and then
 * finishes the activity.
 */
package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class DialogDismissListener implements com.byazt.gtf.hk.bm {
    public final TTDelegateActivity activity;

    public DialogDismissListener(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bm(Dialog dialog) {
        // It acts on e_3 rather than on its argument. When e_3 is null the activity is not
        // finished.
        Dialog dialog2 = this.activity.e_3;
        if (dialog2 != null) {
            dialog2.dismiss();
            this.activity.finish();
        }
    }
}
