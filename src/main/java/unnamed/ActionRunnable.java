/*
 * Runs one of many unrelated actions on the object in target, picked by kind: continuing a
 * bottom-sheet settle, resuming a download, loading or reloading web content, draining OkHttp's
 * task queue, clicking a text field's end icon, running a periodic job, checking a charging timer,
 * building a draw view, and releasing or notifying ad objects. run() casts target to the type its
 * case expects, so the constructor's pair must match or a ClassCastException follows. Kinds
 * outside 0 to 17 go to the default branch, which treats target as an AdSwitchManager. Case 7
 * hands off to checkRetryTimeout; the cases share nothing beyond the two final fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.byazt.a.Downloader;
import com.byazt.es.BizWebView;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import com.xuanjikeji.cllq.R;

import java.util.logging.Level;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskLoggerKt;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch of run(): 0 to 17 each have a case, and every other value, negatives
     * included, goes to the default branch.
     */
    public final int kind;
    /**
     * The object acted on; its runtime type must be the one the chosen branch casts to.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                SheetSettleTask settleTask = (SheetSettleTask) this.target;
                // The flag is cleared before the drag helper is consulted, on every path through
                // this case.
                settleTask.settling = false;
                BottomSheetBehavior behavior = settleTask.sheet;
                ViewDragHelper dragHelper = settleTask.dragHelper;
                // Settling stops when there is no drag helper or it has finished. Only if the state is
                // still STATE_SETTLING is the sheet moved to targetState; otherwise another settle
                // step is started.
                if ((dragHelper == null || !dragHelper.continueSettling(true))) {
                    if (behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setState(settleTask.targetState);
                        return;
                    }
                    return;
                }
                settleTask.settle(settleTask.targetState);
                return;
            case 1:
                DeleteTaskClickListener deleteListener = (DeleteTaskClickListener) this.target;
                // Resumes the download whose id the listener holds, using the Downloader instance
                // for the listener's activity.
                Downloader.getInstance(deleteListener.activity).resume(deleteListener.downloadInfo.getId());
                return;
            case 2:
                TTFullScreenVideoActivity video = (TTFullScreenVideoActivity) this.target;
                // The atomic getAndSet lets only the first run that finds the flag false make the
                // call below; every later run sees true and does nothing.
                if (!video.wk_2.getAndSet(true)) {
                    final String timeStee = String.valueOf(video.ra_2);
                    com.byazt.cc.qu.bm().bm(video.nh_2, timeStee);
                    break;
                }
                break;
            case 3:
                LandingPageHolder landingHolder = (LandingPageHolder) this.target;
                BizWebView webView = landingHolder.activity.np;
                // Without a web view the URL is not loaded and the case simply ends.
                if (webView != null) {
                    webView.loadUrl(landingHolder.activity.or_2);
                }
                break;
            case 4:
                TaskRunner runner = (TaskRunner) this.target;
                // keep running queued tasks until none is ready
                while (true) {
                    Task task;
                    synchronized (runner) {
                        // awaitTaskToRun is called inside the runner's monitor, the lock OkHttp's
                        // TaskRunner uses to guard its queues; a null task means none is ready,
                        // and this thread returns.
                        task = runner.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }

                    // The queue is read once so every log line for this task names the same queue.
                    TaskQueue taskInfo = task.getQueue$okhttp();

                    boolean loggable = TaskRunner.Companion.getLogger().isLoggable(Level.FINE);
                    // -1 is never read. startNs is used only when loggable is true, and then it
                    // holds the start time.
                    long startNs = loggable ? System.nanoTime() : -1L;
                    if (loggable) {
                        TaskLoggerKt.taskLog(task, taskInfo, () -> "starting");
                    }

                    try {
                        // The runner's own runTask (with its queue bookkeeping) is private; the task runs once here.
                        task.runOnce();
                    } catch (Throwable e) {
                        // hand the loop to a fresh thread before the failure propagates
                        try {
                            runner.getBackend().execute(this);
                        } finally {
                            if (loggable) {
                                TaskLoggerKt.taskLog(task, taskInfo, () -> "failed a run in " + TaskLoggerKt.formatDuration(System.nanoTime() - startNs));
                            }
                        }
                        // The failure still reaches this thread's caller, and the remaining tasks
                        // are left to the runnable submitted above.
                        throw e;
                    }

                    if (loggable) {
                        TaskLoggerKt.taskLog(task, taskInfo, () -> "finished run in " + TaskLoggerKt.formatDuration(System.nanoTime() - startNs));
                    }
                }
            case 5:
                // The icon is found by id inside the layout and clicked in code;
                // jumpDrawablesToCurrentState then skips the press animation so the icon shows its
                // final state at once.
                View clickTarget = ((TextInputLayout) this.target).findViewById(R.id.text_input_end_icon);
                clickTarget.performClick();
                clickTarget.jumpDrawablesToCurrentState();
                return;
            case 6:
                PeriodicJob periodicJob = (PeriodicJob) this.target;

                try {
                    boolean scheduled = false;
                    // The flags are read and cleared under the job's lock, but trigger and execute
                    // run after the lock is released, so it is not held during the work.
                    synchronized (periodicJob.lock) {
                        // Cleared on every run, whether or not the job then executes.
                        periodicJob.scheduled = false;
                        // Both flags must be true; for example, an active job that is not due only
                        // has its scheduled flag cleared.
                        if (periodicJob.active && periodicJob.due) {
                            scheduled = true;
                        }
                    }

                    if (!scheduled) {
                        return;
                    }

                    periodicJob.trigger("periodic");
                    periodicJob.execute();
                } catch (Throwable e) {
                }

                return;
            case 7:
                this.checkRetryTimeout();
                return;
            case 8:
                NativeDrawLoader drawLoader = (NativeDrawLoader) this.target;
                MediationAdSlotValueSet slotValueSet = drawLoader.slotValueSet;
                // Nothing happens when no drawer is set or the context reference has been cleared;
                // otherwise the view is built and success is reported with the slot's width and
                // height.
                if (drawLoader.drawer != null) {
                    Context context = drawLoader.contextRef.get();
                    if (context != null) {
                        drawLoader.drawView = drawLoader.drawer.getDrawView(context);
                        drawLoader.notifyRenderSuccess(slotValueSet.getWidth(), slotValueSet.getHeight());
                    }
                }
                break;
            case 9:
                ((Worker) this.target).doWork();
                break;
            case 10:
                WebViewHolder webViewHolder = (WebViewHolder) this.target;
                // INVISIBLE hides the view but keeps its layout space while the page reloads.
                webViewHolder.view.setVisibility(View.INVISIBLE);
                ((WebViewActivity) webViewHolder.activity).c.reload();
                break;
            case 11:
                ((FeedAdHolder) this.target).refresh();
                break;
            case 12:
                ((Cleaner) this.target).clean();
                break;
            case 13:
                FullScreenVideoLoader2 fullScreenVideoLoader = (FullScreenVideoLoader2) this.target;
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy");
                // The listener is detached before the ad reference is dropped, and the null check
                // means a repeated run finds null and does nothing.
                if (fullScreenVideoLoader.ad != null) {
                    fullScreenVideoLoader.ad.setFullScreenVideoAdInteractionListener(null);
                    fullScreenVideoLoader.ad = null;
                }
                break;
            case 14:
                ((Stopper) this.target).stop();
                break;
            case 15:
                InterstitialLoader interstitialLoader = (InterstitialLoader) this.target;
                // Same release order as kind 13: the listener is detached, then the reference is
                // cleared, and a second run does nothing.
                if (interstitialLoader.ad != null) {
                    interstitialLoader.ad.setAdInteractionListener(null);
                    interstitialLoader.ad = null;
                }
                break;
            case 16:
                RewardVideoLoaderHolder rewardLoader = (RewardVideoLoaderHolder) this.target;
                // The result of getCpm is cast to int, dropping any fraction; for example, a value
                // of 12.7 is sent as 12.
                rewardLoader.ad.sendWinNotification((int) rewardLoader.getCpm());
                break;
            case 17:
                RewardVideoLoader2 rewardVideoLoader = (RewardVideoLoader2) this.target;
                // Same release order as kinds 13 and 15; a repeated run finds null and does
                // nothing.
                if (rewardVideoLoader.ad != null) {
                    rewardVideoLoader.ad.setRewardAdInteractionListener(null);
                    rewardVideoLoader.ad = null;
                }
                break;
            default:
                // Reached by any kind not listed above.
                AdSwitchManager switchManager = (AdSwitchManager) this.target;
                String reason;
                try {
                    // Taking and clearing lastReason under the lock means each stored reason feeds
                    // one refresh; a second run with nothing new stored passes null to
                    // sanitizeReason.
                    synchronized (switchManager.lock) {
                        String lastReason = switchManager.lastReason;
                        switchManager.lastReason = null;
                        reason = AdSwitchManager.sanitizeReason(lastReason);
                    }
                } catch (Throwable e) {
                    // If reading the reason throws, the refresh still runs, with "unknown" as the
                    // reason.
                    reason = "unknown";
                }

                switchManager.requestRefresh(reason);
        }
    }

    /**
     * Handles kind 7. It reads the charging state with the tracker's context and stops the timer
     * when that read fails. While the full duration has not yet elapsed, it passes the current
     * time to startTimer; once it has, it calls setChargingState with 1. Any throwable is
     * swallowed.
     */
    private final void checkRetryTimeout() {
        ChargingFullTracker chargingFullTracker = (ChargingFullTracker) this.target;
        Context appContext = null;

        try {
            Result2 result;
            synchronized (chargingFullTracker.lock) {
                // Only the context is copied under the lock; the read below runs outside it.
                appContext = chargingFullTracker.appContext;
            }

            result = chargingFullTracker.readChargingState(appContext, null);
            // A null result and an unsuccessful one are treated alike.
            if (result == null || !result.success) {
                chargingFullTracker.stopTimer();
                return;
            }

            // the timer counts as expired once it has run for TARGET_FULL_DURATION_MS
            boolean timedOut;
            synchronized (chargingFullTracker.lock) {
                // A startTime of 0 or less counts as unset, so timedOut stays false; with
                // startTime 1000 and a duration D, timedOut turns true once the clock reaches 1000
                // + D.
                timedOut = chargingFullTracker.timerStarted && chargingFullTracker.startTime > 0L
                        && System.currentTimeMillis() - chargingFullTracker.startTime >= ChargingFullTracker.TARGET_FULL_DURATION_MS;
            }

            if (!timedOut) {
                // Each check before expiry passes the current time to startTimer.
                chargingFullTracker.startTimer(System.currentTimeMillis());
                return;
            }

            chargingFullTracker.setChargingState(1);
        } catch (Throwable e) {
        }

    }
}
