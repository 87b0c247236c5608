/*
 * Runs the app's launch screen. On first launch it shows a user agreement dialog, and acceptance
 * is stored under KEY_AGREED in launch_prefs. Once the user has agreed, it initializes the ad
 * stack and runs a splash flow of up to two splash ads in splashContainer before MainActivity
 * opens. The flow runs on main-thread Handler tasks and a set of boolean flags. startSplash resets
 * the flags and posts tasks; preloadFirstSplash and preloadSecondSplash request ads once
 * waitForLayout finds the container laid out; showSplashAd reveals an ad; onSplashClosed picks the
 * second slot or finishSplash; openMain starts MainActivity. initGroMore must run before the
 * preloads, because it installs the handler they load through.
 */
package com.fenrizo.gpt.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;

import com.byazt.kwh.or;
import com.fenrizo.ads.gromore.ActivationReporter;
import com.fenrizo.ads.gromore.AdSwitchManager;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.App;
import com.fenrizo.gpt.MainActivity;
import com.xuanjikeji.cllq.R;

import java.util.Locale;

import unnamed.ActivityTracker;
import unnamed.BaseBehavior;
import unnamed.FullScreenVideoLoader;
import unnamed.AdSlotWrapper;
import unnamed.AdLoadResult;
import unnamed.PeriodicJob;
import unnamed.ActivityState;
import unnamed.SdkUtils;
import unnamed.AdRequestHandler;
import unnamed.RevenueFlushTask;
import unnamed.AdConfig;
import unnamed.AdEmptyResult;
import unnamed.HotSearchManager;
import unnamed.TaskRunnable;
import unnamed.AdAppIds;
import unnamed.AdManager;
import unnamed.GdtAdListener;
import unnamed.LifecycleDispatcher;
import unnamed.AdManager2;
import unnamed.Tagged;
import unnamed.AdPair;
import unnamed.RetryPredicate;
import unnamed.AdReadyCallback;
import unnamed.ActivityAdDelegate;
import unnamed.NetworkMonitor;
import unnamed.ActivityHelper;
import unnamed.BaseAdActivity;
import unnamed.ActivityLifecycleTracker;
import unnamed.MessageFormatter;
import unnamed.ClickListenerAdapter;
import unnamed.AutoDestroyTask;
import unnamed.ActivityCallback;
import unnamed.LayoutPreDrawListener;
import unnamed.SplashTimeoutTask;
import unnamed.ExceptionThrower;
import unnamed.AgreementLinkSpan;
import unnamed.ConfigLogger;
import unnamed.PackageFlags;
import unnamed.EdgeTreatment;
import unnamed.SplashHost;
import unnamed.AdTask;
import unnamed.ErrorInfo;
import unnamed.OaidCollector;
import unnamed.AdConfigBuilder;
import unnamed.HierarchyChangeListener;
import unnamed.AdRequestInfo;
import unnamed.AdConfigHolder;
import unnamed.AppContext;
import unnamed.AdSessionHolder;
import unnamed.AdError2;

/**
 * Flow state lives in public fields of this activity, and the helper objects (callbacks, timeout
 * tasks, hosts, listeners) are each constructed with this activity.
 */
public class StartActivity extends BaseAdActivity {

    private static final String TAG = "GroMoreSplash";

    /**
     * Preference file and key for the agreement flag; a missing key reads as false, so the dialog
     * is shown until the flag is stored.
     */
    public static final String PREF_NAME = "launch_prefs";
    public static final String KEY_AGREED = "user_agreement_accepted";

    /**
     * App id and key go into the config built by initGroMore, and adsEnabled there needs the app
     * id plus at least one code id to pass App.isIdConfigured.
     */
    private static final String GROMORE_APP_ID = "YOUR_GROMORE_APP_ID";
    private static final String GROMORE_APP_KEY = "YOUR_GROMORE_APP_KEY";
    private static final String ANALYTICS_KEY = "YOUR_ANALYTICS_KEY";
    /**
     * Both splash slots request this same code id; only the tag set on the request builder tells
     * the first and second slot apart.
     */
    private static final String SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";
    private static final String INTERSTITIAL_CODE_ID = "YOUR_INTERSTITIAL_CODE_ID";
    private static final String REWARD_CODE_ID = "replace_with_reward_code_id";

    /**
     * Manifest meta-data key read by initGroMore to choose the init policy; an absent or
     * unreadable value leaves the default policy 1.
     */
    private static final String INIT_POLICY_KEY = "com.fenrizo.ads.GROMORE_INIT_POLICY";

    /**
     * Tags stored in the request builder's pending field; the second tag is also checked with
     * AdManager.isPlacementEnabled before the second slot loads.
     */
    private static final String FIRST_SPLASH_TAG = "ad_splash_cllq_launch_first";
    private static final String SECOND_SPLASH_TAG = "ad_splash_cllq_launch_second";

    /**
     * splashState holds STATE_NONE until a slot is on screen; STATE_SECOND marks the second slot,
     * and closing while in it always ends the flow.
     */
    public static final int STATE_NONE = 0;
    private static final int STATE_SECOND = 2;

    /**
     * The container counts as ready only at 90% of screen height or more; on a 2400 px tall screen
     * that is ceil(2160.0) = 2160 px.
     */
    private static final double MIN_VISIBLE_RATIO = 0.9;

    /**
     * Every task below is posted to this main-looper handler, so they run on the main thread one
     * at a time.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each task is one reusable instance, so removeCallbacks can cancel exactly the copy that was
     * posted; finishSplash posts navigateAction after 150 ms, and waitForLayout arms layoutTimeout
     * for 1 s.
     */
    public final ActivityCallback fallbackAction = new ActivityCallback(this, 1);
    public final ActivityCallback navigateAction = new ActivityCallback(this, 2);
    public final SplashTimeoutTask layoutTimeout = new SplashTimeoutTask(this, 0);
    /**
     * firstSplashTask is posted by startSplash and reposted by onResume; secondSplashTask bounds
     * the wait for a still-loading second slot to 3 s.
     */
    public final SplashTimeoutTask firstSplashTask = new SplashTimeoutTask(this, 1);
    public final SplashTimeoutTask secondSplashTask = new SplashTimeoutTask(this, 2);
    public final SplashTimeoutTask splashTimeoutTask = new SplashTimeoutTask(this, 3);
    public final SplashTimeoutTask idleTimeoutTask = new SplashTimeoutTask(this, 4);
    public int splashState = STATE_NONE;

    public FrameLayout splashContainer;
    public ProgressBar progressBar;
    public View bottomContainer;
    public ViewGroup contentView;
    /**
     * Loaded splash results, each destroyed before it is replaced and in every teardown path; a
     * non-null firstSplash also stops onResume from reposting firstSplashTask.
     */
    public AdLoadResult firstSplash;
    public AdLoadResult secondSplash;
    /**
     * Action stored by waitForLayout while the container is not ready; cancelLayoutWait clears it.
     */
    public Runnable pendingAction;
    public Dialog agreementDialog;
    /**
     * Listener handles are kept so that an older listener is removed before a new one is added,
     * which leaves at most one of each pending.
     */
    public OneShotPreDrawListener layoutListener;
    public OneShotPreDrawListener containerListener;
    /**
     * Uptime in milliseconds, set to 8 s after startSplash.
     */
    public long splashDeadline;
    /**
     * Progress from 0 to 100; finishSplash sets it to 100.
     */
    public int progressValue;
    /**
     * splashReady: the first slot has closed and the flow is waiting for the second; splashActive:
     * the flow is running; splashStarted: startSplash has run, and nothing here resets it.
     */
    public boolean splashReady;
    public boolean splashActive;
    public boolean splashStarted;
    /**
     * splashFinished is set only by openMain and stops all later flow work; while splashLocked is
     * true, finishSplash and showSplashAd do nothing, and onSplashClosed clears it.
     */
    public boolean splashFinished;
    public boolean splashLocked;
    /**
     * containerShown blocks a second showSplashAd until hideContainer resets it; the secondSplash
     * flags record whether the second slot is blocked, started, or wanted but not loadable.
     */
    public boolean containerShown;
    public boolean secondSplashBlocked;
    public boolean secondSplashStarted;
    public boolean secondSplashWanted;
    /** Set between onResume and onPause; the splash tasks stop without reposting while it is false. */
    public boolean inForeground;
    /** The second slot's load and show state, as SplashTask records it. */
    public boolean splashLoading;
    /**
     * onSplashClosed shows the second slot at once when splashLoaded is set, and skips it when
     * splashFailed is set.
     */
    public boolean splashLoaded;
    public boolean splashFailed;
    public boolean splashShown;

    /**
     * Neither finishing nor destroyed; the preloads and canShowSplash check this first.
     */
    public final boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Reports true only when the given step is the current state and the container is attached to
     * a window and VISIBLE.
     */
    public static boolean isStepVisible(StartActivity activity, int step) {
        return activity.splashState == step
                && activity.splashContainer != null
                && activity.splashContainer.isAttachedToWindow()
                && activity.splashContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * A missing container or a missing or destroyed ad ends the flow. A locked flow or an ad
     * already shown is ignored. Otherwise the container is made full size, visible and frontmost,
     * and the ad is handed to LayoutPreDrawListener for the next pre-draw pass.
     */
    public final void showSplashAd(AdLoadResult view, int state) {
        if (splashContainer == null || view == null || view.isDestroyed()) {
            finishSplash();
            return;
        }
        if (splashLocked || containerShown) {
            return;
        }
        containerShown = true;
        resetLayoutParams();
        splashContainer.setVisibility(View.VISIBLE);
        splashContainer.bringToFront();
        // Removing the earlier listener first keeps two pre-draw callbacks from firing for one
        // container.
        if (containerListener != null) {
            containerListener.removeListener();
            containerListener = null;
        }
        containerListener = OneShotPreDrawListener.add(splashContainer,
                new LayoutPreDrawListener(this, splashContainer, view, state));
        // Requesting layout makes sure a layout and draw pass happens, so the one-shot pre-draw
        // listener fires.
        splashContainer.requestLayout();
    }

    /**
     * Builds log text; a laid-out, full-screen container gives something like "1080x2340,
     * measured=1080x2340, lp=-1x-1", since MATCH_PARENT is -1.
     */
    public final String describeContainer() {
        if (splashContainer == null) {
            return "null";
        }
        ViewGroup.LayoutParams layoutParams = splashContainer.getLayoutParams();
        String lp = layoutParams == null ? "null" : (layoutParams.width + "x" + layoutParams.height);
        return splashContainer.getWidth() + "x" + splashContainer.getHeight()
                + ", measured=" + splashContainer.getMeasuredWidth() + "x" + splashContainer.getMeasuredHeight()
                + ", lp=" + lp;
    }

    /**
     * The splashStarted guard lets the flow start only once per activity instance; the later steps
     * reset every flow flag and destroy leftover ads.
     */
    public final void startSplash() {
        if (splashStarted) {
            return;
        }
        splashStarted = true;
        splashFinished = false;
        splashLocked = false;
        containerShown = false;
        secondSplashBlocked = false;
        secondSplashStarted = false;
        secondSplashWanted = false;
        splashReady = false;
        splashActive = true;
        splashState = STATE_NONE;
        progressValue = 0;

        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        // Hiding the container also removes any ad views still inside it.
        hideContainer();
        if (firstSplash != null) {
            firstSplash.destroy();
            firstSplash = null;
        }
        if (secondSplash != null) {
            secondSplash.destroy();
            secondSplash = null;
        }

        // Pending tasks and listeners are cleared before the posts below, so no earlier copy of
        // these tasks runs as well.
        cancelPending();
        mainHandler.removeCallbacks(splashTimeoutTask);
        mainHandler.post(splashTimeoutTask);
        splashDeadline = SystemClock.uptimeMillis() + 8000L;
        // The first slot is not loaded here; its work starts from firstSplashTask on the handler.
        mainHandler.post(firstSplashTask);
    }

    /**
     * Returns true when the container is ready now. Otherwise it stores action, waits for the next
     * pre-draw pass and arms a 1 s layoutTimeout, then returns false, so the caller must return
     * and be run again later. A null container returns false with nothing stored.
     */
    public final boolean waitForLayout(Runnable action) {
        resetLayoutParams();
        if (isContainerReady()) {
            cancelLayoutWait();
            return true;
        }
        if (splashContainer == null) {
            return false;
        }

        pendingAction = action;

        Log.d(TAG, "wait splash container layout, container=" + describeContainer());
        splashContainer.requestLayout();

        // A detached container is not in the window's draw pass, so the decor view is observed
        // instead; when there is no window, the container is used anyway.
        View target = splashContainer.isAttachedToWindow()
                ? splashContainer
                : (getWindow() == null ? splashContainer : getWindow().getDecorView());
        if (layoutListener != null) {
            layoutListener.removeListener();
            layoutListener = null;
        }
        layoutListener = OneShotPreDrawListener.add(target, new ActivityCallback(this, 7));
        // If no pre-draw pass makes the container ready in time, layoutTimeout lays it out by hand.
        mainHandler.removeCallbacks(layoutTimeout);
        mainHandler.postDelayed(layoutTimeout, 1000L);
        return false;
    }

    /**
     * Runs the action that waits for the container (layoutTimeout): the container is measured and
     * laid out by hand first; when nothing can be measured the launch goes on without a splash.
     */
    public final void showSplashThen(Runnable action) {
        cancelLayoutWait();
        // measureLayout fails only when no size at all can be found, so finishSplash runs in that
        // case only.
        if (splashContainer != null && measureLayout(splashContainer)) {
            action.run();
        } else {
            finishSplash();
        }
    }

    /**
     * Requires a laid-out container with positive width and a height of at least 90% of the
     * screen: a width of 1080 with height 2100 on a 2400 px screen fails (2100 < 2160), while a
     * height of 2200 passes.
     */
    public final boolean isContainerReady() {
        if (splashContainer == null || !splashContainer.isLaidOut()) {
            return false;
        }
        int width = splashContainer.getWidth();
        int height = splashContainer.getHeight();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (width <= 0 || screenHeight <= 0) {
            return false;
        }
        int minHeight = screenHeight <= 0 ? 0 : (int) Math.ceil((double) screenHeight * MIN_VISIBLE_RATIO);
        return height >= minHeight;
    }

    /**
     * Size comes from the container, then the decor view, then the display metrics, taking the
     * first pair with both sides positive. It then forces an EXACTLY measure and lays the
     * container out at its current left and top; it returns false only when all three sources lack
     * a size.
     */
    public final boolean measureLayout(FrameLayout container) {
        resetLayoutParams();
        int width = container.getWidth();
        int height = container.getHeight();
        View decorView = getWindow() == null ? null : getWindow().getDecorView();
        if ((width <= 0 || height <= 0) && decorView != null) {
            width = decorView.getWidth();
            height = decorView.getHeight();
        }
        if (width <= 0 || height <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
        }
        if (width <= 0 || height <= 0) {
            return false;
        }
        container.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        );
        container.layout(container.getLeft(), container.getTop(),
                container.getLeft() + width, container.getTop() + height);
        return true;
    }

    /**
     * Loads the first slot into splashContainer. When the layout is not ready, the
     * ActivityCallback passed in is left as pendingAction and this returns without loading; when
     * any step throws, the flow ends without a splash.
     */
    public final void preloadFirstSplash() {
        if (!isAlive() || splashFinished || !splashActive) {
            return;
        }
        if (splashContainer == null) {
            finishSplash();
            return;
        }
        if (!waitForLayout(new ActivityCallback(this, 6))) {
            return;
        }
        AdLoadResult splash = null;
        if (firstSplash != null) {
            firstSplash.destroy();
            firstSplash = null;
        }
        // Removing firstSplashTask stops a queued copy from starting a second load of this slot.
        mainHandler.removeCallbacks(firstSplashTask);
        Log.d(TAG, "preload first splash start, container=" + describeContainer());
        try {
            AdRequestHandler loader = AdManager.splashHandler;
            FrameLayout container = splashContainer;
            // The request carries the splash code id and FIRST_SPLASH_TAG; SplashHost with index 0
            // receives results for this slot.
            AdError2 slot = new AdError2(1, 1, SPLASH_CODE_ID);
            SplashHost host = new SplashHost(this, 0);
            HotSearchManager requestBuilder = new HotSearchManager(slot);
            requestBuilder.pending = FIRST_SPLASH_TAG;
            AdRequestHandler request = new AdRequestHandler(requestBuilder);
            // A non-null result other than -9100 short-circuits the load.
            AdError2 error = ((ActivityState) loader.second).checkRequest(request);
            if (error != null && error.code != -9100) {
                host.onLoadError(error);
                splash = AdEmptyResult.INSTANCE;
            }
            // splash is still null only when the check passed or returned -9100, and only then
            // does the real load run into the container.
            if (splash == null) {
                AdRequestHandler splashLoader = (AdRequestHandler) loader.first;
                EdgeTreatment edge = SdkUtils.defaultEdge;
                splash = splashLoader.loadSplash(this, container, request,
                        new ActivityAdDelegate(this, request, host, edge));
            }
            // Even the empty result on a rejected check is stored, so onResume does not repost
            // firstSplashTask.
            firstSplash = splash;
        } catch (Throwable throwable) {
            Log.e(TAG, "preload first splash failed", throwable);
            finishSplash();
        }
    }

    /**
     * Loads the second slot. It does nothing once the flow has ended or this slot has started or
     * been blocked.
     */
    public final void preloadSecondSplash() {
        if (!isAlive()
                || splashFinished
                || !splashActive
                || secondSplashStarted
                || secondSplashBlocked) {
            return;
        }

        // A disabled placement marks the slot as wanted but not loaded. When the first slot
        // already closed and is waiting (splashReady) and the flow is not locked, the flow ends
        // now; otherwise onSplashClosed ends it later, because secondSplashStarted stays false.
        if (!AdManager.isPlacementEnabled(SECOND_SPLASH_TAG)) {
            secondSplashWanted = true;
            if (splashReady && !splashLocked) {
                finishSplash();
            }
            return;
        }

        if (splashContainer == null) {
            finishSplash();
            return;
        }
        if (!waitForLayout(new ActivityCallback(this, 0))) {
            return;
        }

        // secondSplashStarted is set before the load, so onSplashClosed waits for this slot
        // instead of finishing.
        secondSplashWanted = false;
        secondSplashStarted = true;
        if (secondSplash != null) {
            secondSplash.destroy();
            secondSplash = null;
        }
        Log.d(TAG, "preload second splash start, container=" + describeContainer());
        try {
            AdRequestHandler loader = AdManager.splashHandler;
            FrameLayout container = splashContainer;
            AdError2 slot = new AdError2(1, 1, SPLASH_CODE_ID);
            SplashHost host = new SplashHost(this, 1);
            HotSearchManager requestBuilder = new HotSearchManager(slot);
            requestBuilder.pending = SECOND_SPLASH_TAG;
            AdRequestHandler request = new AdRequestHandler(requestBuilder);
            AdError2 error = ((ActivityState) loader.second).checkRequest(request);
            AdLoadResult splash;
            // Same rule as the first slot: no error or code -9100 lets the real load run, and any
            // other error is reported to the host and stored as the empty result.
            if (error == null || error.code == -9100) {
                splash = null;
            } else {
                host.onLoadError(error);
                splash = AdEmptyResult.INSTANCE;
            }
            if (splash == null) {
                AdRequestHandler splashLoader = (AdRequestHandler) loader.first;
                EdgeTreatment edge = SdkUtils.defaultEdge;
                splash = splashLoader.loadSplash(this, container, request,
                        new ActivityAdDelegate(this, request, host, edge));
            }
            secondSplash = splash;
        } catch (Throwable throwable) {
            Log.e(TAG, "preload second splash failed", throwable);
            secondSplashStarted = false;
            secondSplashBlocked = false;
            secondSplashWanted = true;
            secondSplash = null;
            if (splashReady && !splashLocked) {
                finishSplash();
            }
        }
    }

    /**
     * Drops the stored action, the layout timeout and the pre-draw listener together, so none of
     * them can run after a wait is over.
     */
    public final void cancelLayoutWait() {
        pendingAction = null;
        mainHandler.removeCallbacks(layoutTimeout);
        if (layoutListener != null) {
            layoutListener.removeListener();
            layoutListener = null;
        }
    }

    /**
     * Forces MATCH_PARENT on both sides; setLayoutParams, which triggers a new layout, is called
     * only when a side differs.
     */
    public final void resetLayoutParams() {
        if (splashContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = splashContainer.getLayoutParams();
        if (layoutParams != null
                && (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT
                || layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT)) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            splashContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Ends the splash flow without leaving the screen: it clears the flow flags, cancels the
     * splash tasks, destroys both ads and fills the progress bar. It does nothing when already
     * finished or locked, and it leaves splashFinished for openMain to set.
     */
    public final void finishSplash() {
        if (splashFinished || splashLocked) {
            return;
        }
        splashActive = false;
        splashReady = false;
        secondSplashBlocked = false;
        secondSplashStarted = false;
        secondSplashWanted = false;
        containerShown = false;
        splashState = STATE_NONE;

        mainHandler.removeCallbacks(splashTimeoutTask);
        mainHandler.removeCallbacks(idleTimeoutTask);
        mainHandler.removeCallbacks(fallbackAction);
        mainHandler.removeCallbacks(secondSplashTask);
        if (firstSplash != null) {
            firstSplash.destroy();
            firstSplash = null;
        }
        if (secondSplash != null) {
            secondSplash.destroy();
            secondSplash = null;
        }

        hideContainer();
        progressValue = 100;
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        // navigateAction runs 150 ms after the bar is set to 100.
        mainHandler.postDelayed(navigateAction, 150L);
    }

    /**
     * Setting splashFinished first makes any later call return at once; cancelPending also removes
     * a still-queued navigateAction.
     */
    public final void openMain() {
        if (splashFinished || isFinishing() || isDestroyed()) {
            return;
        }
        splashFinished = true;
        splashActive = false;
        splashReady = false;
        splashLocked = false;
        containerShown = false;
        cancelPending();
        if (firstSplash != null) {
            firstSplash.destroy();
            firstSplash = null;
        }
        if (secondSplash != null) {
            secondSplash.destroy();
            secondSplash = null;
        }
        hideContainer();
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the launch screen, so back from MainActivity does not return to it.
        finish();
    }

    /**
     * A splash may still be shown: the screen is alive and the flow has not ended.
     */
    public final boolean canShowSplash() {
        return isAlive() && splashActive;
    }

    /**
     * The splash on screen ended: closed, skipped, failed, or it could not be rendered. The lock is
     * released first. After the first slot the second one is shown when it has loaded, or waited
     * for while it still loads (splashReady; secondSplashTask bounds the wait); otherwise
     * MainActivity opens.
     */
    public final void onSplashClosed() {
        splashLocked = false;
        if (splashFinished || !splashActive) {
            return;
        }
        // Three cases end the flow: the second slot just closed (STATE_SECOND), the second slot
        // never started, or its load failed.
        if (splashState == STATE_SECOND || !secondSplashStarted || splashFailed) {
            finishSplash();
            return;
        }
        hideContainer();
        if (splashLoaded) {
            showSecondSplash();
            return;
        }
        // The second slot is still loading, so the flow marks itself as waiting, and
        // secondSplashTask fires after 3 s unless the slot is shown first.
        splashReady = true;
        mainHandler.removeCallbacks(secondSplashTask);
        mainHandler.postDelayed(secondSplashTask, 3000L);
    }

    /**
     * Clears the waiting state and its timeout, hides the bottom container, then reveals the
     * second ad as STATE_SECOND through showSplashAd.
     */
    public final void showSecondSplash() {
        if (splashFinished || !splashActive || splashContainer == null) {
            return;
        }
        splashReady = false;
        mainHandler.removeCallbacks(secondSplashTask);
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.GONE);
        }
        showSplashAd(secondSplash, STATE_SECOND);
    }

    /**
     * INVISIBLE rather than GONE keeps the container in layout with its size, so a later
     * isContainerReady check can still pass.
     */
    public final void hideContainer() {
        containerShown = false;
        if (splashContainer != null) {
            splashContainer.setVisibility(View.INVISIBLE);
            splashContainer.removeAllViews();
        }
    }

    /**
     * Cancels every posted task, including navigateAction, and both listeners; it leaves the
     * loaded ads alone, and callers destroy those separately.
     */
    public final void cancelPending() {
        mainHandler.removeCallbacks(splashTimeoutTask);
        mainHandler.removeCallbacks(idleTimeoutTask);
        mainHandler.removeCallbacks(fallbackAction);
        mainHandler.removeCallbacks(secondSplashTask);
        mainHandler.removeCallbacks(firstSplashTask);
        mainHandler.removeCallbacks(navigateAction);
        cancelLayoutWait();
        if (containerListener != null) {
            containerListener.removeListener();
            containerListener = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        splashContainer = findViewById(R.id.splashAdContainer);
        progressBar = findViewById(R.id.splashProgressBar);
        bottomContainer = findViewById(R.id.splashBottomContainer);
        // Applied before any layout pass, so the container measures full size from the start.
        resetLayoutParams();

        contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // The listener is removed again in onDestroy.
            contentView.setOnHierarchyChangeListener(new HierarchyChangeListener(this));
        }

        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        BaseAdActivity.applyWindowInsetsPadding(bottomContainer, false, false, false, true);

        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        boolean agreed = prefs.getBoolean(KEY_AGREED, false);
        // initGroMore runs before startSplash because the splash loads go through the handler it
        // installs; without agreement, only the dialog is shown and no ad code runs here.
        if (agreed) {
            initGroMore();
            startSplash();
            return;
        }

        bindAgreementDialog();
    }

    /**
     * The config poll stops without reposting while the screen is in the background; it goes on
     * here, with its deadline unchanged, unless the first splash is already requested.
     */
    @Override
    public final void onResume() {
        super.onResume();
        inForeground = true;
        // firstSplash stays null until preloadFirstSplash stores a result, so the first-slot work
        // resumes only while it has not produced one.
        if (splashStarted && splashActive && !splashFinished && firstSplash == null) {
            mainHandler.removeCallbacks(firstSplashTask);
            mainHandler.post(firstSplashTask);
        }
    }

    @Override
    public final void onPause() {
        // Cleared before super.onPause.
        inForeground = false;
        super.onPause();
    }

    /**
     * Builds and shows the agreement dialog unless one is already showing. It cannot be canceled
     * by back or an outside touch, so only its buttons close it.
     */
    private void bindAgreementDialog() {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }

        agreementDialog = new Dialog(this);
        agreementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        agreementDialog.setContentView(R.layout.dialog_user_agreement);
        agreementDialog.setCancelable(false);
        agreementDialog.setCanceledOnTouchOutside(false);

        TextView disagree = agreementDialog.findViewById(R.id.tv_dialog_disagree);
        TextView agree = agreementDialog.findViewById(R.id.tv_dialog_agree);
        TextView close = agreementDialog.findViewById(R.id.tv_dialog_close);
        TextView content = agreementDialog.findViewById(R.id.tv_dialog_content);
        if (content != null) {
            String text = getString(R.string.user_agreement_dialog_message);
            SpannableString spannableString = new SpannableString(text);
            // The user agreement title becomes a link; the privacy title is tried next, and a
            // fixed literal title is linked only when the privacy title is not found.
            linkText(spannableString, getString(R.string.agreement_user_title), new ActivityCallback(this, 3));
            if (!linkText(spannableString, getString(R.string.agreement_privacy_title), new ActivityCallback(this, 4))) {
                linkText(spannableString, "隐私协议", new ActivityCallback(this, 5));
            }
            content.setText(spannableString);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setHighlightColor(Color.TRANSPARENT);
        }

        // Disagree and close share one listener, so both take the same path.
        ClickListenerAdapter disagreeListener = new ClickListenerAdapter(this, 0);
        disagree.setOnClickListener(disagreeListener);
        close.setOnClickListener(disagreeListener);
        agree.setOnClickListener(new ClickListenerAdapter(this, 1));

        Window window = agreementDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.88f);
        }

        agreementDialog.show();
        // Width is min(preferred, screen width − 48 dp): at 1080 px and density 3 the margin is
        // 144 px, so a 960 px preferred width is cut to 936 px. It is set after show(), once the
        // dialog window has its content.
        if (window != null) {
            int preferredWidth = getResources().getDimensionPixelSize(R.dimen.dialog_width_large);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int sideMargin = Math.round(getResources().getDisplayMetrics().density * 48.0f);
            int maxWidth = screenWidth - sideMargin;
            int dialogWidth = Math.min(preferredWidth, maxWidth);
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Links the first occurrence of target, preferring the form wrapped in 《》: for target "A" in
     * text "see 《A》", the span covers all three characters of 《A》. With no wrapped match, the bare
     * target is used, and when neither is found, this returns false and nothing is changed.
     */
    public final boolean linkText(SpannableString spannable, String target, Runnable action) {
        String text = spannable.toString();
        String wrapped = "《" + target + "》";
        int start = text.indexOf(wrapped);
        int length = wrapped.length();
        if (start < 0) {
            start = text.indexOf(target);
            length = start < 0 ? 0 : target.length();
        }
        if (start < 0) {
            return false;
        }
        spannable.setSpan(new AgreementLinkSpan(this, action), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Dismisses only a dialog that is showing, and drops the reference in every case, so
     * bindAgreementDialog can build a new one.
     */
    public final void dismissAgreement() {
        if (agreementDialog != null) {
            if (agreementDialog.isShowing()) {
                agreementDialog.dismiss();
            }
            agreementDialog = null;
        }
    }

    /**
     * Stops the flow, cancels all tasks and listeners, destroys both ads and closes the dialog
     * before super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        splashActive = false;
        if (contentView != null) {
            contentView.setOnHierarchyChangeListener(null);
            contentView = null;
        }
        cancelPending();
        if (firstSplash != null) {
            firstSplash.destroy();
            firstSplash = null;
        }
        if (secondSplash != null) {
            secondSplash.destroy();
            secondSplash = null;
        }
        dismissAgreement();
        super.onDestroy();
    }

    /**
     * Initializes the ad stack for the process. It returns early when the application is missing,
     * the agreement was not accepted, or initialized was already flipped from false to true, so
     * only the first qualifying call continues.
     */
    public final void initGroMore() {
        App application = (App) getApplication();
        if (application == null
                || !application.getSharedPreferences(PREF_NAME, MODE_PRIVATE).getBoolean(KEY_AGREED, false)
                || !application.initialized.compareAndSet(false, true)) {
            return;
        }

        AdAppIds idsBuilder = new AdAppIds();
        idsBuilder.splashCodeId = SPLASH_CODE_ID;
        idsBuilder.rewardCodeId = REWARD_CODE_ID;
        idsBuilder.interstitialCodeId = INTERSTITIAL_CODE_ID;
        // The code ids are copied from the builder into the AdAppIds placed in the config.
        AdAppIds codeIds = new AdAppIds(idsBuilder);
        // Ads are enabled only with a configured app id and at least one configured splash,
        // interstitial or reward code id.
        boolean adsEnabled = App.isIdConfigured(GROMORE_APP_ID)
                && (App.isIdConfigured(SPLASH_CODE_ID)
                || App.isIdConfigured(INTERSTITIAL_CODE_ID)
                || App.isIdConfigured(REWARD_CODE_ID));

        AdConfigBuilder builder = new AdConfigBuilder();
        builder.appId = GROMORE_APP_ID;
        builder.appName = application.getString(R.string.app_name);
        builder.appKey = GROMORE_APP_KEY;
        builder.adsEnabled = adsEnabled;
        builder.analyticsKey = ANALYTICS_KEY;
        builder.channel = "xiaomi";
        builder.appFlavor = "liulanqi";
        builder.configVersion = "5";
        builder.codeIds = codeIds;

        // A tracker is filled in and then copied field by field into the one stored in the config.
        ActivityTracker trackerBuilder = new ActivityTracker();
        trackerBuilder.appState = new ActivityState(application);
        trackerBuilder.fallbackState = new ActivityState(2);
        trackerBuilder.appTag = new Tagged(0, application);
        ActivityTracker tracker = new ActivityTracker();
        tracker.appState = trackerBuilder.appState;
        tracker.fallbackState = trackerBuilder.fallbackState;
        tracker.appTag = trackerBuilder.appTag;
        builder.trackerConfig = tracker;
        AdConfigHolder config = new AdConfigHolder(builder);

        // The static context and config are set before the old session is torn down and the new
        // handler is created from this config.
        AdManager.context = application.getApplicationContext();
        AdManager.config = config;

        // Tear down any session left by a previous handler before replacing it.
        HotSearchManager session = (HotSearchManager) AdManager.handler.second;
        GdtAdListener released;
        // The session is cleared under its own lock; the released listener is kept aside and its
        // ad is destroyed after the lock is left.
        synchronized (session) {
            AdTask task = (AdTask) session.storage;
            if (task != null) {
                task.cancel();
            }
            session.storage = AdTask.EMPTY;
            session.pending = null;
            AdSessionHolder holder = (AdSessionHolder) session.target;
            if (holder != null) {
                HotSearchManager.cancelRequest(holder);
                released = ((AdSessionHolder) session.target).listener;
                session.target = null;
            } else {
                released = null;
            }
        }
        // The loaded ad's mediation manager is destroyed and the loader's references are dropped;
        // any error here is ignored so that init goes on.
        if (released != null) {
            try {
                FullScreenVideoLoader loader = ((AdSlotWrapper) released.target).loader;
                or ad = (or) loader.loadedAd;
                if (ad != null && ad.getMediationManager() != null) {
                    ((or) loader.loadedAd).getMediationManager().destroy();
                }
                loader.loadedAd = null;
                loader.listener = null;
            } catch (Throwable ignored) {
            }
        }

        // The new handler becomes both AdManager.handler and splashHandler.first, which the splash
        // preloads cast and load through.
        AdRequestHandler handler = AdManager.handler = new AdRequestHandler(config);
        AdManager.splashHandler.first = handler;
        Context context = AdManager.context;
        ActivityTracker trackerConfig = config.trackerConfig;
        // The static flag keeps activity lifecycle callbacks from being registered more than once
        // per process.
        if (context != null && !ActivityHelper.lifecycleRegistered) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                ActivityHelper.lifecycleRegistered = true;
                ((Application) applicationContext).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            }
        }
        AutoDestroyTask trackerTask = new AutoDestroyTask(20, trackerConfig);
        // The tracker task runs at once on the main thread; from any other thread it is posted to
        // ActivityHelper.handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            trackerTask.run();
        } else {
            ActivityHelper.handler.post(trackerTask);
        }

        Context appContext = AdManager.context;
        AdConfig configBuilder = new AdConfig(config.appId, config.appName);
        configBuilder.appKey = config.appKey;
        configBuilder.channel = config.channel;
        configBuilder.codeIds = config.codeIds;
        configBuilder.analyticsKey = config.analyticsKey;
        configBuilder.appFlavor = config.appFlavor;
        configBuilder.configVersion = config.configVersion;
        // adsEnabled is a Boolean here, and a null leaves the AdConfig's own value unchanged.
        Boolean enabled = config.adsEnabled;
        if (enabled != null) {
            configBuilder.adsEnabled = enabled;
        }
        AdConfig adConfig = new AdConfig(configBuilder);
        HotSearchManager manager = GroMoreSdk.reporter;
        // Each failed check is reported through ExceptionThrower.fail before returning; an app id
        // that is blank or begins with "YOUR_" counts as not configured.
        if (appContext == null) {
            ExceptionThrower.fail("context == null");
            return;
        }
        String appId = adConfig.appId;
        if (appId == null || appId.trim().isEmpty() || appId.startsWith("YOUR_")) {
            ExceptionThrower.fail("GroMore app id is not configured.");
            return;
        }
        String appName = adConfig.appName;
        if (appName == null || appName.trim().isEmpty()) {
            ExceptionThrower.fail("GroMore app name is empty.");
            return;
        }

        // The application context is used when there is one, and otherwise the context that was
        // given.
        Context applicationContext = appContext.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = appContext;
        }
        Context packageContext = appContext.getApplicationContext();
        String policyValue;
        try {
            if (packageContext == null) {
                packageContext = appContext;
            }
            PackageManager packageManager = packageContext.getPackageManager();
            String packageName = packageContext.getPackageName();
            if (packageManager != null && packageName != null) {
                ApplicationInfo applicationInfo;
                // On API 33 and above, getApplicationInfo takes the flags object from
                // PackageFlags; older versions use the int flag GET_META_DATA.
                if (Build.VERSION.SDK_INT >= 33) {
                    applicationInfo = packageManager.getApplicationInfo(packageName, PackageFlags.metaDataFlags());
                } else {
                    applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                }
                // Any meta-data value is turned into a string with String.valueOf; a missing key,
                // a null value or any exception gives null, which later selects the default
                // policy.
                BaseBundle metaData = applicationInfo != null ? applicationInfo.metaData : null;
                if (metaData != null && metaData.containsKey(INIT_POLICY_KEY)) {
                    Object value = metaData.get(INIT_POLICY_KEY);
                    policyValue = value != null ? String.valueOf(value) : null;
                } else {
                    policyValue = null;
                }
            } else {
                policyValue = null;
            }
        } catch (Throwable throwable) {
            policyValue = null;
        }

        String trimmed;
        String normalized;
        // A value is trimmed and lowercased with Locale.US, so " Always " becomes "always";
        // Locale.US keeps the result the same whatever the device locale is.
        if (policyValue != null && !(trimmed = policyValue.trim()).isEmpty()) {
            normalized = trimmed.toLowerCase(Locale.US);
        } else {
            normalized = null;
        }

        // Match the meta-data value against the known policies (1 = ad_switch_enabled, 2 = always); default is 1.
        int policy;
        found:
        {
            if (normalized != null) {
                // The loop exits through break found with policy set to the first match: "always"
                // gives 2. When nothing matches, the code falls through to the default, so "never"
                // gives 1.
                int[] policies = new int[AppContext.initPolicies.length];
                System.arraycopy(AppContext.initPolicies, 0, policies, 0, policies.length);
                for (int index = 0; index < policies.length; index++) {
                    policy = policies[index];
                    String policyName;
                    if (policy != 1) {
                        if (policy != 2) {
                            throw null;
                        }
                        policyName = "always";
                    } else {
                        policyName = "ad_switch_enabled";
                    }
                    if (policyName.equals(normalized)) {
                        break found;
                    }
                }
            }
            policy = 1;
        }
        // A value that was set but resolved to the default without literally naming
        // "ad_switch_enabled", such as "never", causes the config to be logged.
        if (policyValue != null && policy == 1) {
            String trimmedValue = policyValue.trim();
            if (!"ad_switch_enabled".equals(trimmedValue.isEmpty() ? null : trimmedValue.toLowerCase(Locale.US))) {
                "Invalid GroMore init policy meta-data value: ".concat(policyValue);
                ConfigLogger.log(adConfig);
            }
        }
        String policyName;
        if (policy != 1) {
            if (policy != 2) {
                throw null;
            }
            policyName = "always";
        } else {
            policyName = "ad_switch_enabled";
        }
        "GroMore init policy=".concat(policyName);
        ConfigLogger.log(adConfig);

        AdManager2 initState = (AdManager2) manager.target;
        RetryPredicate retry = (RetryPredicate) manager.storage;
        boolean alreadyStarted;
        Context initContext;
        AdConfig initConfig;
        // Under the state lock the context, config and policy are recorded and pending results
        // cleared. The first call marks init as started; later calls run retry instead. The
        // context and config are read back inside the lock for use below.
        synchronized (initState) {
            initState.context = applicationContext;
            initState.config = adConfig;
            initState.initState = policy;
            initState.pendingResult = null;
            initState.pendingError = null;
            initState.initialized = true;
            alreadyStarted = initState.initStarted;
            if (!alreadyStarted) {
                initState.initStarted = true;
                initState.initFinished = false;
            } else {
                initState.retry(retry);
            }
            initContext = initState.context;
            initConfig = initState.config;
        }
        AdPair switchPair = (AdPair) manager.pending;
        Context switchContext = initContext != null ? initContext.getApplicationContext() : null;
        // The identifier fetch runs on every call, tagged "startup_pre_ad_switch", while the
        // switch request below is sent only on the first start.
        switchPair.second.fetchOaid(initConfig, "startup_pre_ad_switch", switchContext);
        if (!alreadyStarted) {
            Tagged initCallback = new Tagged(8, manager);
            AdRequestInfo requestInfo = BaseBehavior.createBaseInfo(initContext, initConfig);
            AdRequestInfo request = new AdRequestInfo(requestInfo);
            ConfigLogger.log(initConfig);
            AdSwitchManager.requestWithOaid(initContext, request, new AdRequestHandler(22, initCallback, initConfig), null);
        }
        // The periodic job is started with this activity and the config on each call that gets
        // this far.
        PeriodicJob.INSTANCE.start(this, initConfig);

        AdPair oaidPair = (AdPair) manager.pending;
        Context oaidContext = initContext != null ? initContext.getApplicationContext() : null;
        OaidCollector.collect(oaidContext, initConfig);
        Context activationContext = oaidContext != null ? oaidContext.getApplicationContext() : null;
        if (activationContext != null) {
            AdManager2 activationState = oaidPair.first;
            boolean startActivation;
            // The activationStarted flag is checked and set under the lock, so only one activation
            // thread is started; if the thread cannot be created, activation is reported with
            // ErrorInfo(0).
            synchronized (activationState) {
                startActivation = !activationState.activationStarted;
                if (startActivation) {
                    activationState.activationStarted = true;
                }
            }
            if (startActivation) {
                try {
                    new Thread(new TaskRunnable(6, oaidPair, activationContext, initConfig),
                            "GroMore-OAID-Activation").start();
                } catch (Throwable throwable) {
                    ConfigLogger.log(initConfig);
                    ErrorInfo errorInfo = new ErrorInfo(0);
                    ActivationReporter.reportActivation(activationContext, new ErrorInfo(errorInfo), new MessageFormatter());
                }
            }
        }

        NetworkMonitor monitor = NetworkMonitor.INSTANCE;
        Application monitorApplication;
        try {
            Context monitorContext = initContext != null ? initContext.getApplicationContext() : null;
            monitorApplication = monitorContext instanceof Application ? (Application) monitorContext : null;
        } catch (Throwable throwable) {
            monitorApplication = null;
        }
        // Without an Application context, the monitor only reports a failure. Otherwise the flush
        // thread is created once, and the registration flags are claimed inside the lock, so each
        // registration runs once outside it; every error here is ignored.
        try {
            if (monitorApplication == null) {
                monitor.reportFailure(initConfig, "initialize", initContext);
            } else {
                boolean callbacksRegistered;
                boolean receiverRegistered;
                synchronized (monitor.lock) {
                    monitor.application = monitorApplication;
                    monitor.config = initConfig;
                    if (!monitor.started) {
                        (monitor.flushThread = new HandlerThread("GroMoreRevenueFlush")).start();
                        monitor.flushHandler = new Handler(monitor.flushThread.getLooper());
                        monitor.flushRunnable = new LifecycleDispatcher(2, monitor);
                        monitor.revenueRunnable = new RevenueFlushTask(1, monitor);
                        monitor.started = true;
                    }
                    callbacksRegistered = monitor.callbacksRegistered;
                    if (!callbacksRegistered) {
                        monitor.callbacksRegistered = true;
                    }
                    receiverRegistered = monitor.receiverRegistered;
                    if (!receiverRegistered) {
                        monitor.receiverRegistered = true;
                    }
                }
                if (!callbacksRegistered) {
                    monitor.registerCallbacks(monitorApplication);
                    // After lifecycle callbacks are registered, this activity is counted if it has
                    // already started, since it missed its own start callback.
                    monitor.flushRunnable.countIfStarted(this);
                }
                if (!receiverRegistered) {
                    monitor.registerReceiver(monitorApplication);
                }
                monitor.flush("initialize");
            }
        } catch (Throwable ignored) {
        }

        // The ready listener is cleared before async init starts with the current handler and
        // context, and AdReadyCallback is set only after AdManager.initialized is true.
        HotSearchManager listenerManager = GroMoreSdk.reporter;
        listenerManager.setListener(null);
        AdRequestHandler currentHandler = AdManager.handler;
        Context currentContext = AdManager.context;
        if (currentContext != null) {
            Context currentAppContext = currentContext.getApplicationContext();
            Context warmupContext = currentAppContext != null ? currentAppContext : currentContext;
            GroMoreSdk.initAsync(new AdRequestHandler(15, currentHandler, warmupContext));
        }
        AdManager.initialized = true;
        new AdEmptyResult(5);
        listenerManager.setListener(new AdReadyCallback());
    }
}
