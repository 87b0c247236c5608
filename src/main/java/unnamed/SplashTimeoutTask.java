/*
 * One Runnable class that serves five splash-screen jobs on StartActivity, picked by step. The
 * jobs share the activity's splashFinished, containerShown and inForeground flags and its main
 * Handler. Step 3 and the default step drive the progress bar by reposting themselves. Step 1
 * waits for ad configuration, step 2 ends a stalled second splash, and step 0 runs a pending
 * action behind a splash ad. Every step except 0 returns without action once splashFinished is
 * set.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.activity.StartActivity;

public final class SplashTimeoutTask implements Runnable {
    public final int step;
    public final StartActivity activity;

    @Override
    public final void run() {
        switch (this.step) {
            case 3: {
                int next;
                StartActivity startActivity = this.activity;
                // A null progressBar also ends this loop, because nothing is reposted on that
                // path.
                if (startActivity.splashFinished || startActivity.containerShown || startActivity.progressBar == null) {
                    return;
                }
                int current = startActivity.progressValue;
                // Advance the fake progress more slowly the closer it gets to 92.
                if (current < 92) {
                    // The step size depends on the band: below 25 add 8, 25 to 54 add 5, 55 to 77
                    // add 3, and 78 to 91 add 1, always capped at 92. For example, 20 becomes 28,
                    // 50 becomes 55, and 90 becomes 91.
                    if (current < 25) {
                        next = Math.min(92, current + 8);
                    } else if (current < 55) {
                        next = Math.min(92, current + 5);
                    } else {
                        if (current >= 78) {
                            next = Math.min(92, current + 1);
                        } else {
                            next = Math.min(92, current + 3);
                        }
                    }
                    startActivity.progressValue = next;
                    startActivity.progressBar.setProgress(next);
                }
                // The task reposts every 120 ms even at the cap. It keeps polling until a flag or
                // a null progressBar stops it.
                startActivity.mainHandler.postDelayed(this, 120L);
                return;
            }
            case 2: {
                StartActivity startActivity = this.activity;
                // Acts only after the second splash has started and while it is neither finished
                // nor shown. It then logs the timeout and finishes the splash.
                if (!startActivity.secondSplashStarted) {
                    return;
                }
                if (startActivity.splashFinished || startActivity.containerShown) {
                    return;
                }
                Log.d("GroMoreSplash", "second splash timeout");
                startActivity.finishSplash();
                return;
            }
            case 1: {
                StartActivity startActivity = this.activity;
                // Polls every 100 ms for ad config until splashDeadline, then either shows the
                // splash ad or finishes.
                ActivityCallback activityCallback = startActivity.fallbackAction;
                Handler handler = startActivity.mainHandler;
                int mode = StartActivity.STATE_NONE;
                if (startActivity.isAlive()) {
                    if (startActivity.splashFinished) {
                        return;
                    }
                    // Leaving the foreground stops the polling without finishing the splash or
                    // reposting.
                    if (!startActivity.inForeground) {
                        return;
                    }
                    // Once AdManager is initialized, the wait ends. SDK readiness is read
                    // defensively, and any Throwable from it counts as not ready.
                    if (AdManager.isInitialized()) {
                        boolean ready = false;
                        try {
                            ready = GroMoreSdk.isReady();
                        } catch (Throwable ignored) {
                        }
                        if (ready && AdManager.isPlacementEnabled("ad_splash_cllq_launch_first")) {
                            handler.removeCallbacks(activityCallback);
                            // Removing the callback first keeps only one fallbackAction pending.
                            // That action now runs 8000 ms from here unless it is removed.
                            handler.postDelayed(activityCallback, 8000L);
                            startActivity.preloadFirstSplash();
                            return;
                        } else {
                            // If the SDK is not ready or the placement is disabled, the splash
                            // finishes at once with no ad.
                            startActivity.finishSplash();
                            return;
                        }
                    }
                    // splashDeadline is compared with uptimeMillis, so it must be set on that same
                    // clock.
                    if (SystemClock.uptimeMillis() >= startActivity.splashDeadline) {
                        Log.d("GroMoreSplash", "ad config wait timeout");
                        startActivity.finishSplash();
                        return;
                    } else {
                        handler.postDelayed(this, 100L);
                        return;
                    }
                }
                return;
            }
            case 0: {
                StartActivity startActivity = this.activity;
                Runnable runnable = startActivity.pendingAction;
                // The splash is shown before the pending action only when all four conditions
                // hold. Otherwise the splash finishes and the action is not run here.
                if (runnable != null && startActivity.isAlive() && !startActivity.splashFinished && startActivity.inForeground) {
                    startActivity.showSplashThen(runnable);
                    return;
                } else {
                    startActivity.finishSplash();
                    return;
                }
            }
            default: {
                StartActivity startActivity = this.activity;
                Handler handler = startActivity.mainHandler;
                if (!startActivity.splashFinished && !startActivity.containerShown && startActivity.progressBar != null) {
                    int current = startActivity.progressValue;
                    // Fills the bar by 4 every 24 ms up to 100. For example, from 92 two runs give
                    // 96 and then 100, and the third run takes the branch below.
                    if (current < 100) {
                        int min = Math.min(100, current + 4);
                        startActivity.progressValue = min;
                        startActivity.progressBar.setProgress(min);
                        handler.postDelayed(this, 24L);
                        return;
                    }
                    // At 100, the first splash ad is shown only if it exists and the activity is
                    // still in the foreground. The pending first-splash, timeout and fallback
                    // posts are removed first, so none of them fires afterward.
                    if (!startActivity.containerShown && !startActivity.splashFinished && startActivity.inForeground && startActivity.firstSplash != null) {
                        handler.removeCallbacks(startActivity.firstSplashTask);
                        handler.removeCallbacks(startActivity.splashTimeoutTask);
                        handler.removeCallbacks(startActivity.fallbackAction);
                        startActivity.progressValue = 100;
                        ProgressBar progressBar = startActivity.progressBar;
                        if (progressBar != null) {
                            progressBar.setProgress(100);
                        }
                        View view = startActivity.bottomContainer;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        startActivity.showSplashAd(startActivity.firstSplash, 1);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * step picks the job in run. Values 0 to 3 have their own cases, and any other value runs the
     * default progress fill.
     */
    public SplashTimeoutTask(StartActivity startActivity, int i) {
        this.step = i;
        this.activity = startActivity;
    }
}
