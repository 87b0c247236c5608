/*
 * Result callback for a permission request: both overloads of bm schedule a PermissionCheckTask
 * named "checkNecessaryPermission" through g.bm with argument 1, then finish the activity.
 */
package unnamed;

import com.byazt.kt.f;
import com.byazt.os.g;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

/**
 * 系统权限弹窗结果回调
 */
public final class PermissionFinishCallback extends f {
	
	public final TTDelegateActivity activity;
	
	public PermissionFinishCallback(final TTDelegateActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void bm(String name) {
		if ("android.permission.READ_PHONE_STATE".equals(name)) {

		}
		g.bm(new PermissionCheckTask("checkNecessaryPermission"), 1);
		activity.finish();
	}

	@Override
	public final void bm() {
		g.bm(new PermissionCheckTask("checkNecessaryPermission"), 1);
		activity.finish();
	}
}
