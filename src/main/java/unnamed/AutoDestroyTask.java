/*
 * Runs one of several small jobs chosen by the kind fixed at construction; target is the object
 * the job acts on, and argument is set only by the feedback constructor. That constructor stores
 * kind -1, which matches no case, so run falls through to the default branch and casts target and
 * argument back to their feedback types.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.fenrizo.ads.gromore.RealtimeRevenueUploader;

import java.util.List;

/**
 * One main-thread task type, chosen by kind: 16 applies FLAG_SECURE to the registered activities
 * (a List) as ConnectivityNotifier.connected says; 20 installs the activity tracker config; 22 is
 * the revenue uploader's retry; 24 destroys an ad controller left unshown. Built with a
 * GdtAdListener it delivers a successful feedback submit.
 */
public final class AutoDestroyTask implements Runnable {
    public static final int KIND_FEEDBACK = -1;

    public final int kind;
    public final Object target;
    public final Object argument;

    public AutoDestroyTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = null;
    }

    public AutoDestroyTask(GdtAdListener callback, FeedbackPayload payload) {
        this.kind = KIND_FEEDBACK;
        this.target = callback;
        this.argument = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // Read once before the loop, so every window in the list gets the same setting.
                boolean secure = ConnectivityNotifier.connected;
                for (Object listener : (List) target) {
                    // Entries that are not activities, or activities without a window, are
                    // skipped.
                    Window window = listener instanceof Activity ? ((Activity) listener).getWindow() : null;
                    if (window == null) {
                        continue;
                    }
                    if (secure) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
                return;
            case 20:
                ActivityHelper.tracker = (ActivityTracker) target;
                return;
            case 22:
                RealtimeRevenueUploader uploader = (RealtimeRevenueUploader) target;
                // The pending-retry flag is cleared under the uploader's own monitor, and flush is
                // called only after the lock is released.
                synchronized (uploader) {
                    uploader.retryScheduled = false;
                }
                uploader.flush(null);
                return;
            case 24:
                AdDisplayController controller = (AdDisplayController) target;
                // A controller that is already destroyed is left alone, so this task calls destroy
                // at most once.
                if (!controller.isDestroyed()) {
                    controller.destroy();
                }
                return;
            default:
                ((GdtAdListener) target).onFeedbackSuccess((FeedbackPayload) argument);
        }
    }
}
