/*
 * One class with three behaviours, picked by constructor. Kinds 2 and 0 guard a timed task: a
 * shared AtomicBoolean lets only the first of runTask or onError act, and that call cancels the
 * pending timeout task on the handler before running the action or reporting the error. Kind 1
 * loads a GroMore splash ad. loadSplash checks SDK readiness, retries while the SDK is not
 * initialized and resolves the code id. loadWithSize then measures the target, retries until it
 * has a size, and issues the request. showInContainer attaches the loaded view and destroyAd
 * releases it. Failures go both to the callback helper's update and, through sendResult, as an
 * event.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashAdLoader implements AdLifecycle {

    // Selects the behaviour of this instance: 0 and 2 guard a timed task, 1 loads and shows a splash ad.
    public final int kind;
    /**
     * These Object fields are read as different types per kind. For kinds 0 and 2 they hold the
     * once-flag, handler, timeout task, target, action and error sink. For kind 1, finished is
     * read as the splash ad, container as its view, callback as a MultiModeHelper and listener as
     * the code id.
     */
    public Object finished;
    public Object container;
    public Object timeoutTask;
    public Object adRef;
    public Object callback;
    public Object listener;

    public SplashAdLoader(AtomicBoolean atomicBoolean, Handler handler, TaskRunnable taskRunnable,
                          AdDisplayController adDisplayController, Runnable runnable, ResultRelay wrapper2) {
        // Kind 2: adRef is an AdDisplayController, callback a plain Runnable and listener a
        // ResultRelay.
        kind = 2;
        finished = atomicBoolean;
        container = handler;
        timeoutTask = taskRunnable;
        adRef = adDisplayController;
        callback = runnable;
        listener = wrapper2;
    }

    /**
     * Hands the event to checkCache on the storage's OaidProvider first, then clears this
     * instance's callback helper cache.
     */
    public final void sendResult(MultiModeHelper multiModeHelper) {
        MultiModeHelper callbackHelper = (MultiModeHelper) callback;
        ((OaidProvider) GroMoreSdk.storage.second).checkCache(multiModeHelper);
        callbackHelper.clearCache();
    }

    public final boolean showInContainer(ViewGroup viewGroup, String placement) {
        if (viewGroup != null) {
            // A non-null result from ShowChecker for this code id and placement stops the show and
            // is reported with its own code and message.
            AdError2 error = ShowChecker.check(1, (String) listener, placement);
            if (error != null) {
                String message = error.message;
                int code = error.code;
                ((MultiModeHelper) callback).update(code, message);
                AdReport report = GroMoreSdk.createEvent(1, 12, (String) listener);
                report.errorCode = code;
                report.errorMessage = message;
                sendResult(new MultiModeHelper(7, report));
                return false;
            }
            // Returns true only when a splash ad and its view are both present; the view then
            // fills the container.
            if (((com.mediation.sdk.MediationSplashAd) finished) != null) {
                View view = (View) container;
                if (view != null) {
                    // A FrameLayout gets FrameLayout.LayoutParams; both kinds use -1
                    // (MATCH_PARENT) for width and height.
                    if (viewGroup instanceof FrameLayout) {
                        ViewContainerRegistry.attachView(viewGroup, view, new FrameLayout.LayoutParams(-1, -1));
                    } else {
                        ViewContainerRegistry.attachView(viewGroup, view, new ViewGroup.LayoutParams(-1, -1));
                    }
                    return true;
                }
            }
            ((MultiModeHelper) callback).update(-1, "Splash ad is not ready.");
            sendResult(AdUtils.errorEvent((String) listener, 1, "Splash ad is not ready.", 12, -1));
            return false;
        }
        // A null container is only logged; no callback or event is sent.
        AdLog.error("container == null");
        return false;
    }

    /**
     * Detaches the view, destroys the mediation manager when one exists, then drops the ad, view
     * and code id references.
     */
    public final void destroyAd() {
        ViewContainerRegistry.removeFromParent((View) container);
        com.mediation.sdk.MediationSplashAd splashAd = (com.mediation.sdk.MediationSplashAd) finished;
        if (splashAd != null && splashAd.getMediationManager() != null) {
            ((com.mediation.sdk.MediationSplashAd) finished).getMediationManager().destroy();
        }
        finished = null;
        container = null;
        listener = null;
    }

    public final void loadSplash(final Activity activity, final ViewGroup viewGroup, final String codeId, final int retryCount) {
        String resolvedCodeId = null;
        try {
            // getAdRegistry and prepare signal an unready SDK by throwing IllegalStateException;
            // these are reported with codes -1 and -2.
            GroMoreSdk.getAdRegistry();
        } catch (IllegalStateException e) {
            ((MultiModeHelper) callback).update(-1, e.getMessage());
            AdReport report = GroMoreSdk.createEvent(1, 12, codeId);
            report.errorCode = -1;
            report.errorMessage = e.getMessage();
            sendResult(new MultiModeHelper(7, report));
            return;
        }
        try {
            AdUtils.prepare();
        } catch (IllegalStateException e) {
            ((MultiModeHelper) callback).update(-2, e.getMessage());
            AdReport report = GroMoreSdk.createEvent(1, 12, codeId);
            report.errorCode = -2;
            report.errorMessage = e.getMessage();
            sendResult(new MultiModeHelper(7, report));
            return;
        }
        if (!GroMoreSdk.isInitialized()) {
            // While the SDK is not initialized, a SplashRetryTask in mode 0 is posted on the decor
            // view after 300 ms as long as retryCount is below 10; at 10 or more the not-ready
            // error is reported.
            if (retryCount < 10) {
                activity.getWindow().getDecorView().postDelayed(
                        new SplashRetryTask(this, activity, viewGroup, codeId, retryCount, 0), 300L);
                return;
            } else {
                ((MultiModeHelper) callback).update(-1, "GroMore SDK is not ready yet.");
                sendResult(AdUtils.errorEvent(codeId, 1, "GroMore SDK is not ready yet.", 12, -1));
                return;
            }
        }
        try {
            AdConfig adRegistry = GroMoreSdk.getAdRegistry();
            // Resolves the code id against the registry's code ids. loadWithSize starts its own
            // retry count at 0, separate from the initialization retries.
            resolvedCodeId = AdUtils.resolveCodeId(codeId, adRegistry.codeIds, "Splash");
        } catch (IllegalStateException e) {
            ((MultiModeHelper) callback).update(-1, e.getMessage());
            AdReport report = GroMoreSdk.createEvent(1, 12, codeId);
            report.errorCode = -1;
            report.errorMessage = e.getMessage();
            sendResult(new MultiModeHelper(7, report));
            return;
        }
        loadWithSize(activity, viewGroup, resolvedCodeId, 0);
    }

    /**
     * Picks the size in order: the container, the decor view, then the display metrics. Only the
     * container size sets fromContainer. Width and height each fall back to the measured value
     * when layout has not happened, clamped at 0. Example: a container with width 0, measured
     * width 1080 and height 0, measured height 0 ends with height 0, so the decor view is tried
     * next.
     */
    public final void loadWithSize(Activity activity, ViewGroup viewGroup, final String codeId, final int retryCount) {
        ContainerSize size;
        measure:
        {
            if (viewGroup != null) {
                int width = viewGroup.getWidth();
                int measuredWidth = viewGroup.getMeasuredWidth();
                if (width <= 0) {
                    width = Math.max(measuredWidth, 0);
                }
                int height = viewGroup.getHeight();
                int measuredHeight = viewGroup.getMeasuredHeight();
                if (height <= 0) {
                    height = Math.max(measuredHeight, 0);
                }
                if (width > 0 && height > 0) {
                    size = new ContainerSize(width, height, true);
                    break measure;
                }
            }
            View decorView = null;
            if (activity.getWindow() != null) {
                decorView = activity.getWindow().getDecorView();
            }
            if (decorView != null) {
                int width = decorView.getWidth();
                int measuredWidth = decorView.getMeasuredWidth();
                if (width <= 0) {
                    width = Math.max(measuredWidth, 0);
                }
                int height = decorView.getHeight();
                int measuredHeight = decorView.getMeasuredHeight();
                if (height <= 0) {
                    height = Math.max(measuredHeight, 0);
                }
                if (width > 0 && height > 0) {
                    size = new ContainerSize(width, height, false);
                    break measure;
                }
            }
            size = new ContainerSize(activity.getResources().getDisplayMetrics().widthPixels,
                    activity.getResources().getDisplayMetrics().heightPixels, false);
        }
        // The container has no size yet: wait for layout and measure again.
        if (viewGroup != null && !size.fromContainer && retryCount < 20) {
            (viewGroup.isAttachedToWindow() ? viewGroup : activity.getWindow().getDecorView())
                    .postDelayed(new SplashRetryTask(this, activity, viewGroup, codeId, retryCount, 1), 50L);
            return;
        }
        // With no container, or after 20 retries, the decor view or screen size is used as it is.
        int width = size.width;
        // Pixels divided by density give dp. Example: 1080 px at density 2.75 is about 392.7 dp.
        float widthDp = width / activity.getResources().getDisplayMetrics().density;
        int height = size.height;
        float heightDp = height / activity.getResources().getDisplayMetrics().density;
        HashMap extras = new HashMap();
        extras.put("show_adn_load_error_detail", Boolean.TRUE);
        AdConfig2 config = new AdConfig2();
        config.enabled = true;
        config.extras = extras;
        config.tag = "";
        config.flags = 0;
        config.viewWidth = 80.0f;
        config.viewHeight = 80.0f;
        AdRequest request = new AdRequest();
        request.codeId = codeId;
        request.adCount = 1;
        request.supportDeepLink = true;
        request.preload = false;
        // The same measured size is sent in pixels as the image size and in dp as the express
        // size.
        request.imageWidth = width;
        request.imageHeight = height;
        request.expressWidth = widthDp;
        request.expressHeight = heightDp;
        request.extraInfo = null;
        request.userId = "defaultUser";
        request.orientation = 2;
        request.renderControl = true;
        request.rewardName = null;
        request.rewardAmount = 0;
        request.mediaExtra = null;
        request.bidToken = null;
        request.primeRit = null;
        request.externalAbVid = null;
        request.adType = 0;
        request.adm = null;
        request.adId = null;
        request.loadState = LoadState.UNKNOWN;
        request.extra = null;
        request.durationType = 0;
        request.mediationConfig = config;
        // A load-start event is sent before the request is issued.
        AdReport report = GroMoreSdk.createEvent(1, 1, codeId);
        sendResult(new MultiModeHelper(7, report));
        AdUtils.prepare();
        AdLoader adLoader = AdSdk.instance.getAdManager().createAdNative(activity);
        // Load results come back through this listener, which holds this loader and the resolved
        // code id.
        SplashLoadListener loadListener = new SplashLoadListener(this, codeId);
        GroMoreSdk.getAdRegistry();
        adLoader.loadSplashAd(request, loadListener, 5000);
    }

    /**
     * Every kind other than 0 takes the default branch. Only the caller that flips the shared flag
     * proceeds; it cancels the timeout task and runs the action only if the controller is not
     * destroyed.
     */
    @Override
    public void runTask() {
        switch (this.kind) {
            default:
                if (((AtomicBoolean) this.finished).compareAndSet(false, true)) {
                    ((Handler) this.container).removeCallbacks((TaskRunnable) this.timeoutTask);
                    if (!((AdDisplayController) this.adRef).isDestroyed()) {
                        ((Runnable) this.callback).run();
                    }
                }
                break;
            case 0:
                AdPendingResult adPendingResult = (AdPendingResult) this.adRef;
                if (((AtomicBoolean) this.finished).compareAndSet(false, true)) {
                    ((Handler) this.container).removeCallbacks((TaskRunnable) this.timeoutTask);
                    if (!adPendingResult.isDestroyed()) {
                        try {
                            // Kind 0 installs the result of the retry action as the delegate. If
                            // the action throws, a -1 error is reported and the pending result is
                            // destroyed.
                            adPendingResult.setDelegate(((RetryAction) this.callback).execute());
                        } catch (Throwable t) {
                            ActivityAdDelegate activityAdDelegate = (ActivityAdDelegate) this.listener;
                            String message = t.getMessage();
                            activityAdDelegate.onLoadError(new AdError2(-1, 0, message));
                            adPendingResult.destroy();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int code, String message) {
        switch (this.kind) {
            default:
                if (((AtomicBoolean) this.finished).compareAndSet(false, true)) {
                    ((Handler) this.container).removeCallbacks((TaskRunnable) this.timeoutTask);
                    if (!((AdDisplayController) this.adRef).isDestroyed()) {
                        ((ResultRelay) this.listener).notifyError(code, message);
                    }
                }
                break;
            case 0:
                ((Handler) this.container).removeCallbacks((TaskRunnable) this.timeoutTask);
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.finished;
                AdPendingResult adPendingResult = (AdPendingResult) this.adRef;
                ActivityAdDelegate activityAdDelegate = (ActivityAdDelegate) this.listener;
                if (atomicBoolean.compareAndSet(false, true)) {
                    // The error is reported with 0 as its second value, and the pending result is
                    // then destroyed.
                    activityAdDelegate.onLoadError(new AdError2(code, 0, message));
                    adPendingResult.destroy();
                }
                break;
        }
    }

    public SplashAdLoader(AtomicBoolean atomicBoolean, Handler handler, TaskRunnable taskRunnable,
                          AdPendingResult adPendingResult, RetryAction retryAction, ActivityAdDelegate activityAdDelegate,
                          AdRequestHandler adLogger) {
        // Kind 0: adRef is the pending result, callback the retry action and listener the delegate
        // that receives errors.
        this.kind = 0;
        this.finished = atomicBoolean;
        this.container = handler;
        this.timeoutTask = taskRunnable;
        this.adRef = adPendingResult;
        this.callback = retryAction;
        this.listener = activityAdDelegate;
    }

    public SplashAdLoader(AdEmptyResult adEmptyResult) {
        // Kind 1 only creates its callback helper in mode 9; the other fields stay null until a
        // load fills them.
        this.kind = 1;
        this.callback = new MultiModeHelper(9);
    }
}
