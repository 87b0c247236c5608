/*
 * Implements a two-callback dialog listener tied to a TTDelegateActivity and an ad code. Each
 * callback hands the ad code to a different static routine, ignores the dialog argument, and then
 * finishes the activity.
 */
package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class AdDialogCallback implements com.byazt.gtf.or.bm {

	@Override
	public final void bm(final Dialog dialog) {
		com.byazt.gc.g.qu(this.adCode);
		this.activity.finish();
	}

	@Override
	public final void qu(final Dialog dialog) {
		com.byazt.gc.g.s(this.adCode);
		this.activity.finish();
	}

	public final TTDelegateActivity activity;
	public final String adCode;

	public AdDialogCallback(final TTDelegateActivity activity, final String adCode) {
		super();
		this.activity = activity;
		this.adCode = adCode;
	}
}
