package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Registered once on the Application by initGroMore: keeps ActivityHelper's last activity current
 * and drops the shared dialog with the activity that owns it.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ActivityHelper.accepts(activity)) {
            ActivityHelper.lastActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ActivityHelper.lastActivity.get() == activity) {
            ActivityHelper.lastActivity = new WeakReference<>(null);
        }
        Dialog dialog = ActivityHelper.dialog;
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            ActivityHelper.dialog = null;
            ActivityHelper.dialogShowing = false;
        }
    }
}
