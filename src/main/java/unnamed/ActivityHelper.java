package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * What the ad layer keeps about the app's activities: the tracker config from init, the last
 * activity it acted on (held weakly), the shared dialog and the main-thread handler.
 */
public final class ActivityHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile ActivityTracker tracker;
    public static volatile WeakReference<Activity> lastActivity = new WeakReference<>(null);
    public static Dialog dialog;
    public static boolean dialogShowing;
    public static int retryCount;
    public static boolean lifecycleRegistered;

    /**
     * After an ad on the activity: a live activity that the tracker accepts becomes the last one,
     * and a shared dialog left from another activity is dropped. Main thread only.
     */
    public static void apply(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !accepts(activity)) {
            return;
        }
        lastActivity = new WeakReference<>(activity);
        Dialog current = dialog;
        if (current != null && current.getOwnerActivity() != null && current.getOwnerActivity() != activity) {
            if (current.isShowing()) {
                current.dismiss();
            }
            dialog = null;
            dialogShowing = false;
        }
    }

    /** With no tracker or no state to ask, every activity is accepted. */
    public static boolean accepts(Activity activity) {
        ActivityTracker current = tracker;
        if (current == null) {
            return true;
        }
        ActivityState state = current.primaryState != null ? current.primaryState : current.appState;
        return state == null || state.accepts(activity);
    }
}
