package unnamed;

import android.app.job.JobParameters;
import android.content.Context;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.gromore.RevenueFlushJobService;
import com.fenrizo.ads.gromore.RevenueReporter;

/**
 * One posted task type, chosen by kind: 12 is the revenue flush job's work; 14 is the preload
 * timeout and 15 the preload retry of HotSearchManager; 16 hands a cached full-screen ad to its
 * show listener; 18 runs a delayed show of an ad controller. Built with a GdtAdListener it
 * delivers a failed feedback submit; built with an AdConfig it flushes the pending revenue reports
 * for a NetworkMonitor event.
 */
public final class TaskRunnable2 implements Runnable {
    public static final int KIND_FEEDBACK_FAILURE = -1;
    public static final int KIND_REVENUE_EVENT = -2;

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int code;

    public TaskRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = null;
        this.code = 0;
    }

    public TaskRunnable2(GdtAdListener callback, int code, String message) {
        this.kind = KIND_FEEDBACK_FAILURE;
        this.first = callback;
        this.second = message;
        this.third = null;
        this.code = code;
    }

    public TaskRunnable2(AdConfig config, String event, Context context) {
        this.kind = KIND_REVENUE_EVENT;
        this.first = config;
        this.second = event;
        this.third = context;
        this.code = 0;
    }

    @Override
    public void run() {
        switch (kind) {
            case KIND_FEEDBACK_FAILURE:
                ((GdtAdListener) first).onFeedbackFailure(code, (String) second);
                return;
            case KIND_REVENUE_EVENT:
                // Every event (initialize, foreground, network) gives pending reports another try.
                RevenueReporter.newUploader((AdConfig) first, (Context) third).flush(null);
                return;
            case 12: {
                RevenueFlushJobService service = (RevenueFlushJobService) first;
                Context context = service.getApplicationContext();
                try {
                    RevenueReporter.newUploader(GroMoreSdk.state.getConfig(), context).flush(null);
                } catch (Throwable ignored) {
                }
                // Finishes the job, asking for a reschedule while reports are still pending.
                new TaskRunnable(5, service, (JobParameters) second, context).run();
                return;
            }
            case 14:
                ((HotSearchManager) first).discardTask((AdSessionHolder) second);
                return;
            case 15: {
                HotSearchManager cache = (HotSearchManager) first;
                RetryState retry = (RetryState) second;
                synchronized (cache) {
                    // A newer load or retry replaced this one.
                    if (cache.pending != retry) {
                        return;
                    }
                    cache.pending = null;
                }
                cache.load(retry.context, retry.slotId, retry.retryCount);
                return;
            }
            case 16: {
                // The cached ad is already loaded: its listener hears both events a fresh load gives.
                FullScreenShowListener listener = (FullScreenShowListener) second;
                listener.onLoaded();
                listener.onRendered();
                return;
            }
            case 18:
                if (!((AdDisplayController) first).isDestroyed()) {
                    ((TaskRunnable) second).run();
                }
                return;
            default:
        }
    }
}
