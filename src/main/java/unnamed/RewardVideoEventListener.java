/*
 * Receives named events for a reward video activity. When a "show" event arrives whose value
 * equals the string returned by nh_2.np(), it sets the activity's B flag to true.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity;

public final class RewardVideoEventListener implements com.byazt.nj.s {
	public RewardVideoEventListener(final TTRewardVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void bm(final String eventName, final String eventValue) {
		final com.byazt.mp.ra nh_2 = this.activity.nh_2;
		// No comparison is made until nh_2 is set, so events that arrive earlier are ignored.
		if (nh_2 != null) {
			final String np = nh_2.np();
			if (TextUtils.equals("show", eventName) && TextUtils.equals(eventValue, np)) {
				this.activity.B.set(true);
			}
		}
	}

	public final TTRewardVideoActivity activity;
}
