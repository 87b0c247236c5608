package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Preconditions;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.byazt.kwh.BannerExpressAd;
import com.byazt.kwh.DrawAdView;
import com.byazt.kwh.FullScreenVideoAd;
import com.byazt.kwh.RewardVideoAd;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.App;
import com.fenrizo.gpt.feedback.FeedbackActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.exceptions.Exceptions;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.RealWebSocket;

/** Shared handler; {@link #kind} selects which role an instance plays. */
public final class AdRequestHandler implements retrofit2.CallAdapter, retrofit2.Callback, ViewSize, AdTask, Converter, Callback,
        com.adsdk.it.WindowClosable, OnApplyWindowInsetsListener, AdLifecycle, AdLoadListener, AdRewardListener,
        RewardAdCallback, AdDrawListener, AdFeedListener, AdBannerListener {
    /**
     * Set once by each constructor and never changed; onError, onFailure(Call, IOException) and
     * onResponse(Call, Response) switch on it, and every other method assumes the slot layout of
     * one particular kind.
     */
    public final int kind;
    /**
     * Meaning depends on kind: for example the delegate Retrofit callback, the Gson instance, the
     * resolved ad code id in the load listeners, or the owning handler in kind 0.
     */
    public Object first;
    /**
     * Partner of first, also kind dependent: for example the ExecutorCall, the TypeAdapter, the
     * AdSlotHolder or loader in the load listeners, or the ActivityState in kind 0.
     */
    public Object second;

    /**
     * Builds the kind 1 request object that the load paths read: first is the ad descriptor
     * checked by AdRequestValidator, second is the placement string copied into each
     * AdDisplayController.
     */
    public AdRequestHandler(HotSearchManager holder) {
        kind = 1;
        first = (AdError2) holder.target;
        second = (String) holder.pending;
        Collections.unmodifiableMap(new LinkedHashMap<>((LinkedHashMap) holder.storage));
    }

    /**
     * Used for ad types that need a container when none was supplied: the callback hears error
     * -9002 with the given message, and the caller still gets a non-null controller whose slots
     * are all null.
     */
    public static AdDisplayController failMissingContainer(AdRequestHandler request, ActivityAdDelegate callback,
            String message) {
        callback.onLoadError(new AdError2(-9002, 0, message));
        return new AdDisplayController(null, null, null, null, null, null, null);
    }

    // Runs the task once the SDK is initialized, with a 5 second timeout.
    public static void runWhenSdkReady(AdDisplayController controller, ResultRelay relay, Runnable runnable) {
        // The handler runs on the main looper, so the timeout task fires on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // The same flag goes to both the timeout task and the SplashAdLoader that handles init
        // completion, so both sides can see whether the other already finished.
        AtomicBoolean finished = new AtomicBoolean(false);
        TaskRunnable timeout = new TaskRunnable(8, controller, finished, relay);
        handler.postDelayed(timeout, 5000L);
        GroMoreSdk.initAsync(new SplashAdLoader(finished, handler, timeout, controller, runnable, relay));
    }

    /**
     * Returns null when validation passes, so the caller goes on loading; a pending result while
     * waiting for initialization after error -9100; or AdEmptyResult.INSTANCE after any other
     * error. Callers return any non-null result unchanged and stop there.
     */
    public static AdLoadResult checkAvailability(AdRequestHandler request, ActivityAdDelegate callback, RetryAction retry) {
        AdError2 error = AdRequestValidator.validate((AdError2) request.first, (String) request.second);
        if (error == null) {
            return null;
        }
        if (error.code == -9100) {
            // wait for SDK initialization (8 second timeout), then retry
            AdPendingResult pending = new AdPendingResult();
            Handler handler = new Handler(Looper.getMainLooper());
            AtomicBoolean finished = new AtomicBoolean(false);
            // Unlike runWhenSdkReady, the timeout here is 8000 ms and the loader also gets the
            // retry action, which reruns the caller's load once the SDK reports ready.
            TaskRunnable timeout = new TaskRunnable(finished, pending, callback, request);
            handler.postDelayed(timeout, 8000L);
            GroMoreSdk.initAsync(new SplashAdLoader(finished, handler, timeout, pending, retry, callback, request));
            return pending;
        }
        // Any other validation error goes straight to the caller's callback, and the shared empty
        // result tells the caller not to load.
        callback.onLoadError(error);
        return AdEmptyResult.INSTANCE;
    }

    /**
     * Shared by loadAd, which passes a null container, and loadAdInContainer; a null activity is
     * logged and yields null rather than a controller.
     */
    public static AdDisplayController loadSplash(Activity activity, ViewGroup container, AdRequestHandler request,
            ActivityAdDelegate callback) {
        if (activity != null) {
            GdtAdListener splash = new GdtAdListener(7);
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(splash, null, null, null, null, null, placement);
            // Two relays are chained: the inner one (mode 1) wraps the caller's callback and
            // request, and the outer one (mode 0) wraps the controller and the inner relay. The
            // outer relay is handed both to the timeout and to the show task.
            ResultRelay relay = new ResultRelay(1, callback, request);
            ResultRelay outerRelay = new ResultRelay(0, controller, relay);
            runWhenSdkReady(controller, outerRelay,
                    new SplashShowTask(splash, activity, container, request, outerRelay, 2));
            return controller;
        }
        AdLog.warn("activity == null");
        return null;
    }

    private final void onIgnoredError(int code, String message) {}

    @Override
    public void onFailure(retrofit2.Call call, Throwable error) {
        // Kind with first as the delegate Retrofit callback and second as the ExecutorCall; the
        // failure is not delivered here but handed to the call's callback executor as a kind 4
        // TaskRunnable.
        Executor executor = ((ExecutorCall) second).callbackExecutor;
        retrofit2.Callback callback = (retrofit2.Callback) first;
        executor.execute(new TaskRunnable(4, this, callback, error));
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // Same hand-off as onFailure, using a kind 3 TaskRunnable for the response.
        Executor executor = ((ExecutorCall) second).callbackExecutor;
        retrofit2.Callback callback = (retrofit2.Callback) first;
        executor.execute(new TaskRunnable(3, this, callback, response));
    }

    @Override
    public void onWindowClose() {
        // Kind 12 layout: first holds a weak reference to the delegate activity, second the tag.
        // The close event is reported before the activity is finished, and finish receives
        // whatever get() returns, which is null once the activity has been collected.
        com.adsdk.events.DialogEvents.onClose((String) second);
        com.adsdk.ui.ActivityCloser.finish((Activity) ((WeakReference) first).get());
    }

    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        // Gson converter role: first is the Gson instance that builds the reader, second the
        // TypeAdapter that reads exactly one value.
        JsonReader reader = ((Gson) first).newJsonReader(body.charStream());
        Object result;
        try {
            result = ((TypeAdapter) second).read(reader);
            // After one value is read, anything left in the body, such as a second top-level
            // value, fails the conversion instead of being dropped.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed in finally, so it is released whether the read succeeds, the
            // trailing-content check throws, or the adapter throws.
            body.close();
        }
        return result;
    }

    @Override
    public Type responseType() {
        // Call adapter role: first holds the response type reported to Retrofit, second the
        // optional callback executor read by adapt.
        return (Type) first;
    }

    @Override
    public Object adapt(retrofit2.Call call) {
        Executor executor = (Executor) second;
        // With no executor the call is returned as is, so its callbacks run on whatever thread the
        // call uses. Otherwise the ExecutorCall wrapper carries the executor that onFailure and
        // onResponse above read.
        if (executor == null) {
            return call;
        }
        return new ExecutorCall(executor, call);
    }

    @Override
    public int getHeight() {
        // Size-provider role: first is a FabSizeProvider whose button view supplies the
        // measured-height fallback, second is the extended button whose layout params decide the
        // result.
        View view = ((FabSizeProvider) first).button;
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) second;
        // A MATCH_PARENT layout height fills the parent. The result is the parent height minus its vertical
        // padding and the button's vertical margins. For example, a parent of 200 px with padding
        // 8 + 8 and margins 4 + 4 gives 176. A wrap-content parent, or no View parent, uses the
        // measured height.
        int originalHeight = button.getLayoutParams().height;
        if (originalHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A button with no View parent has no parent height to borrow, so the measured height
            // is used.
            if (!(button.getParent() instanceof View)) {
                return view.getMeasuredHeight();
            }
            View parent = (View) button.getParent();
            ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
            if (parentParams != null && parentParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return view.getMeasuredHeight();
            }
            int paddingTop = parent.getPaddingTop();
            int verticalPadding = parent.getPaddingBottom() + paddingTop;
            ViewGroup.MarginLayoutParams marginParams;
            int verticalMargin;
            // Only MarginLayoutParams carry margins; any other params type counts as zero vertical
            // margin.
            if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    && (marginParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
                verticalMargin = marginParams.topMargin + marginParams.bottomMargin;
            } else {
                verticalMargin = 0;
            }
            return parent.getHeight() - verticalMargin - verticalPadding;
        }
        // A layout height of 0 or WRAP_CONTENT falls back to the measured height. Any other value is used
        // as a fixed height.
        if (originalHeight != 0 && originalHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return originalHeight;
        }
        return view.getMeasuredHeight();
    }

    @Override
    public int getPaddingEnd() {
        // Both padding getters read the extended button in second directly, so they follow the
        // button's current padding and layout direction.
        return ((ExtendedFloatingActionButton) second).getPaddingEnd();
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) second).getPaddingStart();
    }

    @Override
    public int getWidth() {
        // Unlike getHeight, the button's own layout width is not consulted: the button always
        // fills its parent unless it has no View parent or the parent wraps its content, where the
        // provider's width is used.
        FabSizeProvider size = (FabSizeProvider) first;
        View button = (ExtendedFloatingActionButton) second;
        if (!(button.getParent() instanceof View)) {
            return size.getWidth();
        }
        View parent = (View) button.getParent();
        ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
        if (parentParams != null && parentParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return size.getWidth();
        }
        int paddingLeft = parent.getPaddingLeft();
        int horizontalPadding = parent.getPaddingRight() + paddingLeft;
        ViewGroup.MarginLayoutParams marginParams;
        int horizontalMargin;
        if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && (marginParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
            horizontalMargin = marginParams.leftMargin + marginParams.rightMargin;
        } else {
            horizontalMargin = 0;
        }
        // Example: a parent 360 px wide with padding 16 + 16 and margins 8 + 8 gives 360 - 16 - 32
        // = 312.
        return parent.getWidth() - horizontalMargin - horizontalPadding;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        int originalHeight;
        // Width is always MATCH_PARENT. A layout height of 0 becomes WRAP_CONTENT, and any other one
        // (including MATCH_PARENT) is passed through as is.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (originalHeight = ((ExtendedFloatingActionButton) second).getLayoutParams().height) == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : originalHeight);
    }

    @Override
    public void runTask() {
        // Preload role: first is a kind 18 owner whose first slot is the AdConfigHolder and second
        // the HotSearchManager cache, and second here is a Context. If the SDK is not ready,
        // nothing is preloaded and nothing is retried.
        if (GroMoreSdk.isReady()) {
            AdRequestHandler owner = (AdRequestHandler) first;
            HotSearchManager cache = (HotSearchManager) owner.second;
            Context context = (Context) second;
            AdConfigHolder configHolder = (AdConfigHolder) owner.first;
            String codeId = null;
            AdConfig config;
            if (configHolder != null) {
                config = configHolder.config;
            } else {
                config = null;
            }
            String preloadId = config != null ? config.preloadCodeId : null;
            // The application context is preferred, and the given context is used only when
            // getApplicationContext returns null.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            String normalizedId = HotSearchManager.trimOrNull(preloadId);
            // A preload id starting with "YOUR_" counts as not configured, so no preload starts;
            // loadForActivity applies the same rule before it looks in the cache.
            if (normalizedId != null && !normalizedId.startsWith("YOUR_")) {
                codeId = normalizedId;
            }
            if (codeId != null) {
                cache.load(context, codeId, 0);
            }
        }
    }

    public AdLoadResult loadAd(Activity activity, AdRequestHandler request, ActivityAdDelegate callback) {
        AdLoadResult pending = checkAvailability(request, callback, new RetryTask(this, activity, request, callback, 2));
        if (pending != null) {
            return pending;
        }
        // The ad type is read again from the request for each branch: 1 splash without a
        // container, 2 reward, 3 full screen, 4 banner, 5 and 6 need a container and fail with
        // -9002, and anything else fails with -9001.
        if (SdkUtils.getIntValue(request) == 1) {
            return loadSplash(activity, null, request, callback);
        }
        if (SdkUtils.getIntValue(request) == 2) {
            RewardVideoLoader loader = new RewardVideoLoader();
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(null, loader, null, null, null, null, placement);
            String codeId = SdkUtils.getStringValue(request);
            // The reward listener gets no timeout holder here (null), unlike loadForActivity,
            // which gives it a controller, handler and timeout task; the delivered flag is shared
            // with the listener only.
            AtomicBoolean delivered = new AtomicBoolean(false);
            loader.loadRewardAd(activity, codeId, new RewardVideoListener(null, request, callback, delivered));
            return controller;
        }
        if (SdkUtils.getIntValue(request) == 3) {
            AdSlotWrapper holder = new AdSlotWrapper();
            String placement = (String) request.second;
            // The full-screen load here passes a load listener with no show handler, so it only
            // loads; loadForActivity adds a kind 20 handler that shows the ad in the activity.
            GdtAdListener listener = new GdtAdListener(19, holder);
            AdDisplayController controller = new AdDisplayController(null, null, listener, null, null, null, placement);
            String codeId = SdkUtils.getStringValue(request);
            FullScreenLoadListener loadListener = new FullScreenLoadListener(null, callback, request);
            FullScreenVideoLoader loader = holder.loader;
            // With a null activity the controller built above is not returned; the caller gets
            // null after a warning is logged.
            if (activity != null) {
                loader.load(activity, codeId, loadListener);
                return controller;
            }
            AdLog.warn("activity == null");
            return null;
        }
        if (SdkUtils.getIntValue(request) == 4) {
            GroMoreBannerLoader bannerLoader = new GroMoreBannerLoader();
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(null, null, null, bannerLoader, null, null,
                    placement);
            // The banner path needs only the ad unit id from the request, and loadAdInContainer
            // repeats it unchanged, so a banner never uses the supplied container.
            SplashAdParams bannerRequest = new SplashAdParams();
            bannerRequest.adUnitId = SdkUtils.getStringValue(request);
            bannerLoader.loadBanner(activity, new SplashAdParams(bannerRequest), new BannerLoadCallback(callback, request));
            return controller;
        }
        if (SdkUtils.getIntValue(request) == 5) {
            return failMissingContainer(request, callback, "Feed container is required.");
        }
        if (SdkUtils.getIntValue(request) == 6) {
            return failMissingContainer(request, callback, "Draw container is required.");
        }
        callback.onLoadError(new AdError2(-9001, 0, "Ad implementation is not connected yet."));
        return new AdDisplayController(null, null, null, null, null, null, null);
    }

    public AdLoadResult loadAdInContainer(Activity activity, ViewGroup container, AdRequestHandler request,
            ActivityAdDelegate callback) {
        // The retry lambda re-enters this same method with the same arguments once the SDK is
        // ready, so the container is kept on retry.
        AdLoadResult pending = checkAvailability(request, callback,
                () -> loadAdInContainer(activity, container, request, callback));
        if (pending != null) {
            return pending;
        }
        if (SdkUtils.getIntValue(request) == 1) {
            return loadSplash(activity, container, request, callback);
        }
        if (SdkUtils.getIntValue(request) == 4) {
            GroMoreBannerLoader bannerLoader = new GroMoreBannerLoader();
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(null, null, null, bannerLoader, null, null,
                    placement);
            SplashAdParams bannerRequest = new SplashAdParams();
            bannerRequest.adUnitId = SdkUtils.getStringValue(request);
            bannerLoader.loadBanner(activity, new SplashAdParams(bannerRequest), new BannerLoadCallback(callback, request));
            return controller;
        }
        int adType = SdkUtils.getIntValue(request);
        // Both the feed and draw slots below are sent with this UNKNOWN load type.
        LoadState loadType = LoadState.UNKNOWN;
        if (adType == 5) {
            SelectionCallback feedLoader = new SelectionCallback();
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(null, null, null, null, feedLoader, null,
                    placement);
            String codeId = SdkUtils.getStringValue(request);
            FeedLoadCallback feedCallback = new FeedLoadCallback(callback, request);
            // The feed loader's AdSlotHolder is reset before each load: its callback is replaced,
            // any previous ad view is detached and the previous ad destroyed, and codeId is
            // cleared.
            AdSlotHolder loader = feedLoader.state;
            Object owner = loader.extra;
            if (activity != null) {
                loader.callback = feedCallback;
                ViewContainerRegistry.removeFromParent((View) loader.adView);
                loader.adView = null;
                DestroyableAd previousAd = (FeedAd) loader.ad;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                loader.ad = null;
                // codeId stays null until the readiness check passes; onFeedAdLoad and
                // onDrawFeedAdLoad destroy any ad that arrives while codeId is null.
                loader.codeId = null;
                String resolvedId;
                // An IllegalStateException from these steps, including the explicit SDK-not-ready
                // case, is reported through the holder's callback with code -1 and a failure
                // event, and the controller is still returned.
                try {
                    AdUtils.prepare();
                    if (!GroMoreSdk.isReady()) {
                        throw new IllegalStateException("GroMore SDK is not ready yet.");
                    }
                    AdConfig config = GroMoreSdk.state.getConfig();
                    resolvedId = AdUtils.resolveCodeId(codeId, null, "Feed");
                } catch (IllegalStateException e) {
                    ((MultiModeHelper) loader.callback).update(-1, e.getMessage());
                    // The failure event is built from the request's raw code id, since no resolved
                    // id exists yet.
                    AdReport event = GroMoreSdk.createEvent(3, 12, codeId);
                    event.errorCode = -1;
                    event.errorMessage = e.getMessage();
                    loader.report(new MultiModeHelper(7, event));
                    return controller;
                }
                loader.codeId = resolvedId;
                int width;
                // Width comes from the container if it is laid out, else from its measured width,
                // and a null or unmeasured container falls back to the screen width less 40 dp.
                // Example: a 1080 px screen at density 3 gives 1080 - 120 = 960.
                if (container == null) {
                    width = 0;
                } else if (container.getWidth() > 0) {
                    width = container.getWidth();
                } else {
                    width = Math.max(container.getMeasuredWidth(), 0);
                }
                if (width <= 0) {
                    width = activity.getResources().getDisplayMetrics().widthPixels
                            - Math.round(activity.getResources().getDisplayMetrics().density * 40.0F);
                }
                // The requested image height is a fixed 320 dp, so at density 3 it is 960 px
                // whatever the container height.
                int imageHeight = Math.round(320.0F * activity.getResources().getDisplayMetrics().density);
                Math.round(width / activity.getResources().getDisplayMetrics().density);
                HashMap extras = new HashMap<>();
                AdConfig2 mediationParams = new AdConfig2();
                mediationParams.enabled = true;
                mediationParams.extras = extras;
                mediationParams.name = "";
                mediationParams.flags = 0;
                mediationParams.width = 80.0F;
                mediationParams.height = 80.0F;
                // The feed slot asks for one ad sized by imageWidth and imageHeight with express
                // size 0; the draw slot below instead sends a fixed 640 x 320 image size and the
                // computed width as express width.
                AdRequest slot = new AdRequest();
                slot.codeId = resolvedId;
                slot.adCount = 1;
                slot.supportDeepLink = true;
                slot.renderControl = false;
                slot.imageWidth = width;
                slot.imageHeight = imageHeight;
                slot.expressWidth = 0.0F;
                slot.expressHeight = 0.0F;
                slot.mediaExtra = null;
                slot.userId = "defaultUser";
                slot.orientation = 2;
                slot.autoPlay = true;
                slot.primeRit = null;
                slot.loadSeq = 0;
                slot.adId = null;
                slot.ext = null;
                slot.bidAdm = null;
                slot.userData = null;
                slot.nativeAdType = 0;
                slot.creativeId = null;
                slot.externalAbVid = null;
                slot.loadType = loadType;
                slot.rewardName = null;
                slot.rewardAmount = 0;
                slot.mediationSlot = mediationParams;
                // A load-start event with the resolved id is reported just before the request is
                // sent, after the failure path above has been ruled out.
                AdReport event = GroMoreSdk.createEvent(3, 1, resolvedId);
                loader.report(new MultiModeHelper(7, event));
                AdUtils.prepare();
                // The listener is a kind 23 handler built with the four-argument constructor, so
                // second holds this AdSlotHolder and first the resolved id, which onFeedAdLoad and
                // onError read back.
                AdSdk.instance.getAdManager().createAdNative(activity)
                        .loadFeedAd(slot, new AdRequestHandler(loader, resolvedId, 23, false));
                return controller;
            }
            AdLog.warn("activity == null");
            return null;
        }
        if (SdkUtils.getIntValue(request) == 6) {
            DrawAdLoader drawLoader = new DrawAdLoader();
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(null, null, null, null, null, drawLoader,
                    placement);
            String codeId = SdkUtils.getStringValue(request);
            DrawLoadCallback drawCallback = new DrawLoadCallback(callback, request);
            // The draw loader is reset and checked for readiness the same way as the feed loader,
            // with its failure reported through an AdEmptyResult callback instead.
            AdSlotHolder loader = drawLoader.state;
            Object owner = loader.extra;
            if (activity != null) {
                loader.callback = drawCallback;
                ViewContainerRegistry.removeFromParent((View) loader.adView);
                loader.adView = null;
                DestroyableAd previousAd = (DrawAdView) loader.ad;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                loader.ad = null;
                loader.codeId = null;
                String resolvedId;
                try {
                    AdUtils.prepare();
                    if (!GroMoreSdk.isReady()) {
                        throw new IllegalStateException("GroMore SDK is not ready yet.");
                    }
                    AdConfig config = GroMoreSdk.state.getConfig();
                    resolvedId = AdUtils.resolveCodeId(codeId, null, "Draw");
                } catch (IllegalStateException e) {
                    ((AdEmptyResult) loader.callback).onFailed(-1, e.getMessage());
                    AdReport event = GroMoreSdk.createEvent(4, 12, codeId);
                    event.errorCode = -1;
                    event.errorMessage = e.getMessage();
                    loader.report(new MultiModeHelper(7, event));
                    return controller;
                }
                loader.codeId = resolvedId;
                int width;
                if (container == null) {
                    width = 0;
                } else if (container.getWidth() > 0) {
                    width = container.getWidth();
                } else {
                    width = Math.max(container.getMeasuredWidth(), 0);
                }
                // Draw width fallback: screen width less 48 dp, but no less than 280 dp, and never
                // more than the screen. Example: 1080 px at density 3 gives max(936, 840) = 936;
                // 600 px at density 2.5 gives max(480, 700) = 700, capped to 600.
                if (width <= 0) {
                    int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                    width = Math.min(widthPixels,
                            Math.max(widthPixels
                            - Math.round(activity.getResources().getDisplayMetrics().density * 48.0F),
                            Math.round(activity.getResources().getDisplayMetrics().density * 280.0F)));
                }
                int height;
                if (container == null) {
                    height = 0;
                } else if (container.getHeight() > 0) {
                    height = container.getHeight();
                } else {
                    height = Math.max(container.getMeasuredHeight(), 0);
                }
                if (height <= 0) {
                    int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                    int maxHeight = Math.round(activity.getResources().getDisplayMetrics().density * 400.0F);
                    int available = heightPixels
                            - Math.round(activity.getResources().getDisplayMetrics().density * 220.0F);
                    height = Math.min(maxHeight, available <= 0 ? Math.min(heightPixels, maxHeight) : available);
                }
                float expressWidth = width;
                Math.round(expressWidth / activity.getResources().getDisplayMetrics().density);
                Math.round(height / activity.getResources().getDisplayMetrics().density);
                HashMap extras = new HashMap<>();
                AdConfig2 mediationParams = new AdConfig2();
                mediationParams.enabled = true;
                mediationParams.extras = extras;
                mediationParams.name = "";
                mediationParams.flags = 0;
                mediationParams.width = 80.0F;
                mediationParams.height = 80.0F;
                AdRequest slot = new AdRequest();
                slot.codeId = resolvedId;
                slot.adCount = 1;
                slot.supportDeepLink = true;
                slot.renderControl = false;
                slot.imageWidth = 640;
                slot.imageHeight = 320;
                slot.expressWidth = expressWidth;
                slot.expressHeight = 0.0F;
                slot.mediaExtra = null;
                slot.userId = "defaultUser";
                slot.orientation = 2;
                slot.autoPlay = true;
                slot.primeRit = null;
                slot.loadSeq = 0;
                slot.adId = null;
                slot.ext = null;
                slot.bidAdm = null;
                slot.userData = null;
                slot.nativeAdType = 0;
                slot.creativeId = null;
                slot.externalAbVid = null;
                slot.loadType = loadType;
                slot.rewardName = null;
                slot.rewardAmount = 0;
                slot.mediationSlot = mediationParams;
                AdReport event = GroMoreSdk.createEvent(4, 1, resolvedId);
                loader.report(new MultiModeHelper(7, event));
                AdUtils.prepare();
                // The listener is a kind 19 handler holding this AdSlotHolder in second and the
                // resolved id in first.
                AdSdk.instance.getAdManager().createAdNative(activity)
                        .loadDrawFeedAd(slot, new AdRequestHandler(loader, resolvedId, 19, false));
                return controller;
            }
            AdLog.warn("activity == null");
            return null;
        }
        // Any other type is handed to loadAd, which validates the request again and fails types 5
        // and 6 with -9002 because it has no container.
        return loadAd(activity, request, callback);
    }

    public void showFeatureAdFlag() {
        // Kind 14 layout: first is the once-only flag and second the activity. compareAndSet lets
        // this run once per flag, and dismissDialog shares the same flag, so whichever runs first
        // wins.
        if (((AtomicBoolean) first).compareAndSet(false, true)) {
            ActivityHelper.retryCount = 0;
            Dialog dialog = ActivityHelper.dialog;
            Activity target = null;
            // A showing dialog is only dismissed here, while a held but hidden one is dropped and
            // the showing flag cleared.
            if (dialog == null) {
                ActivityHelper.dialogShowing = false;
            } else if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                ActivityHelper.dialog = null;
                ActivityHelper.dialogShowing = false;
            }
            ActivityTracker tracker = ActivityHelper.tracker;
            ActivityState feedbackState = tracker != null ? tracker.feedbackState : null;
            Activity activity = (Activity) second;
            ActivityState primaryState = tracker != null ? tracker.primaryState : null;
            // The given activity is used only if it is neither finishing nor destroyed and the
            // tracker's primary state, when present, accepts it.
            if (!activity.isFinishing() && !activity.isDestroyed()
                    && (primaryState == null || primaryState.accepts(activity))) {
                target = activity;
            } else {
                // fall back to the last tracked activity
                Activity last = ActivityHelper.lastActivity.get();
                if (last != null && !last.isFinishing() && !last.isDestroyed()
                        && (primaryState == null || primaryState.accepts(last))) {
                    target = last;
                }
            }
            // The feedback screen opens only when the tracker has a feedback state and an activity
            // passed the checks.
            if (feedbackState != null && target != null) {
                int appState = App.FLAG_NONE;
                int feedbackMode = FeedbackActivity.DEFAULT_MODE;
                target.startActivity(new Intent(target, FeedbackActivity.class));
            }
        }
    }

    public AdLoadResult loadForActivity(BaseAdActivity activity, AdRequestHandler request, ActivityAdDelegate callback) {
        AdLoadResult pending = checkAvailability(request, callback, new RetryTask(this, activity, request, callback, 1));
        if (pending != null) {
            return pending;
        }
        int adType = SdkUtils.getIntValue(request);
        ViewGroup container = null;
        if (adType == 1) {
            // The splash is laid over the activity's content view, so no container argument is
            // needed; if that view is not a ViewGroup, the request fails with -9002.
            View content = activity.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                container = (ViewGroup) content;
            }
            if (container == null) {
                return failMissingContainer(request, callback, "Splash container is required.");
            }
            GdtAdListener splash = new GdtAdListener(7);
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(splash, null, null, null, null, null, placement);
            ResultRelay relay = new ResultRelay(1, callback, request);
            ResultRelay outerRelay = new ResultRelay(0, controller, relay);
            runWhenSdkReady(controller, outerRelay,
                    new SplashShowTask(splash, activity, container, request, outerRelay, 1));
            return controller;
        }
        if (SdkUtils.getIntValue(request) == 2) {
            RewardVideoLoader loader = new RewardVideoLoader();
            String placement = (String) request.second;
            AdDisplayController controller = new AdDisplayController(null, loader, null, null, null, null, placement);
            String codeId = SdkUtils.getStringValue(request);
            // The controller, main-looper handler and kind 9 timeout task are packed into a
            // HotSearchManager (target, pending, storage) so the reward listener can reach all
            // three.
            Handler handler = new Handler(Looper.getMainLooper());
            AtomicBoolean finished = new AtomicBoolean(false);
            TaskRunnable timeout = new TaskRunnable(9, finished, controller, activity);
            HotSearchManager timeoutHolder = new HotSearchManager();
            timeoutHolder.target = controller;
            timeoutHolder.pending = handler;
            timeoutHolder.storage = timeout;
            AtomicBoolean delivered = new AtomicBoolean(false);
            loader.loadRewardAd(activity, codeId, new RewardVideoListener(timeoutHolder, request, callback, delivered));
            return controller;
        }
        if (SdkUtils.getIntValue(request) == 3) {
            // These casts assume the kind 18 layout, with first as the AdConfigHolder and second
            // as the HotSearchManager preload cache that runTask fills.
            HotSearchManager cache = (HotSearchManager) second;
            String codeId = SdkUtils.getStringValue(request);
            AdConfigHolder configHolder = (AdConfigHolder) first;
            AdConfig config;
            if (configHolder != null) {
                config = configHolder.config;
            } else {
                config = null;
            }
            String preloadId = config != null ? config.preloadCodeId : null;
            // A preload id that is missing or starts with "YOUR_" disables the cache lookup, and
            // the ad is loaded fresh below.
            String normalizedPreloadId = HotSearchManager.trimOrNull(preloadId);
            if (normalizedPreloadId == null || normalizedPreloadId.startsWith("YOUR_")) {
                normalizedPreloadId = null;
            }
            GdtAdListener cached = null;
            if (normalizedPreloadId != null) {
                String normalizedCodeId = HotSearchManager.trimOrNull(codeId);
                // The cache is used only when the request names no code id or the same id as the
                // preload. Example: preload "abc" with request "abc" checks the cache; request
                // "xyz" skips it.
                if (normalizedCodeId == null || normalizedCodeId.equals(normalizedPreloadId)) {
                    GdtAdListener stale = null;
                    // The check and removal of the cached entry happen under the cache's lock, so
                    // they are atomic with any other code that locks the same cache.
                    synchronized (cache) {
                        AdSessionHolder entry = (AdSessionHolder) cache.target;
                        if (entry != null && entry.slotId.equals(normalizedPreloadId) && !entry.cancelled) {
                            // a preloaded entry is kept 55 minutes once loaded, else 30 seconds
                            long maxAge = entry.extendedCache ? 3300000L : 30000L;
                            // Example: a loaded entry started 56 minutes ago is 3,360,000 ms old,
                            // over 3,300,000, so it is cancelled, rescheduled and handed out for
                            // cleanup. A loaded entry 10 minutes old is taken. An entry still
                            // loading and under 30 s is left in place and the ad loads fresh.
                            if (System.currentTimeMillis() - entry.startTime >= maxAge) {
                                HotSearchManager.cancelRequest(entry);
                                stale = entry.listener;
                                cache.scheduleRetry(entry);
                                cache.target = null;
                            } else if (entry.extendedCache) {
                                HotSearchManager.cancelRequest(entry);
                                cached = entry.listener;
                                cache.target = null;
                            }
                        }
                    }
                    // Cleanup of the expired entry runs after the lock is released; it destroys
                    // the loaded ad's mediation manager when present and clears the loader's ad
                    // and listener.
                    if (stale != null) {
                        try {
                            FullScreenVideoLoader staleLoader = ((AdSlotWrapper) stale.target).loader;
                            com.adsdk.ads.MediationHolder staleAd =
                                    (com.adsdk.ads.MediationHolder) staleLoader.loadedAd;
                            if (staleAd != null && staleAd.getMediationManager() != null) {
                                ((com.adsdk.ads.MediationHolder) staleLoader.loadedAd).getMediationManager()
                                        .destroy();
                            }
                            staleLoader.loadedAd = null;
                            staleLoader.listener = null;
                        } catch (Throwable ignored) {
                            // best-effort cleanup of the expired ad
                        }
                    }
                }
            }
            // A cached ad gets a new controller and show wiring, and its loader's listener is
            // replaced so later callbacks reach this request's listener.
            if (cached != null) {
                String placement = (String) request.second;
                AdDisplayController controller = new AdDisplayController(null, null, cached, null, null, null,
                        placement);
                // The kind 20 handler holds the controller and activity; its onReady shows the
                // controller in that activity and destroys it if the show fails.
                AdRequestHandler showHandler = new AdRequestHandler(20, controller, activity);
                FullScreenLoadListener loadListener = new FullScreenLoadListener(showHandler, callback, request);
                AtomicBoolean shown = new AtomicBoolean(false);
                FullScreenShowListener showListener = new FullScreenShowListener(this, loadListener, controller, shown,
                        activity);
                ((AdSlotWrapper) cached.target).loader.listener = showListener;
                // The show step is posted to the main looper rather than run inline.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable2(16, controller, showListener));
                return controller;
            }
            // With no usable cached entry, a fresh AdSlotWrapper is loaded with the same show
            // wiring the cached path uses.
            AdSlotWrapper holder = new AdSlotWrapper();
            String placement = (String) request.second;
            GdtAdListener listener = new GdtAdListener(19, holder);
            AdDisplayController controller = new AdDisplayController(null, null, listener, null, null, null,
                    placement);
            String loadCodeId = SdkUtils.getStringValue(request);
            AdRequestHandler showHandler = new AdRequestHandler(20, controller, activity);
            FullScreenLoadListener loadListener = new FullScreenLoadListener(showHandler, callback, request);
            AtomicBoolean shown = new AtomicBoolean(false);
            FullScreenShowListener showListener = new FullScreenShowListener(this, loadListener, controller, shown,
                    activity);
            holder.loader.load(activity, loadCodeId, showListener);
            return controller;
        }
        if (SdkUtils.getIntValue(request) == 4) {
            return failMissingContainer(request, callback, "Banner container is required.");
        }
        if (SdkUtils.getIntValue(request) == 5) {
            return failMissingContainer(request, callback, "Feed container is required.");
        }
        if (SdkUtils.getIntValue(request) == 6) {
            return failMissingContainer(request, callback, "Draw container is required.");
        }
        callback.onLoadError(new AdError2(-9001, 0, "Ad implementation is not connected yet."));
        return new AdDisplayController(null, null, null, null, null, null, null);
    }

    public void dismissDialog() {
        // Shares the once-only flag with showFeatureAdFlag, so only the first of the two calls
        // takes effect, and this one never opens the feedback screen.
        if (!((AtomicBoolean) first).compareAndSet(false, true)) {
            return;
        }
        Dialog dialog = ActivityHelper.dialog;
        if (dialog == null) {
            ActivityHelper.dialogShowing = false;
            return;
        }
        // A showing dialog is dismissed but left in the static field; only a hidden one is cleared
        // here.
        if (dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        ActivityHelper.dialog = null;
        ActivityHelper.dialogShowing = false;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Insets role: first is the Material insets callback and second the padding captured when
        // the listener was installed.
        ViewUtils.OnApplyWindowInsetsListener applier = (ViewUtils.OnApplyWindowInsetsListener) first;
        ViewUtils.RelativePadding initial = (ViewUtils.RelativePadding) second;
        // Each call builds a fresh RelativePadding from the stored initial values, so every insets
        // pass starts from the original padding and the stored object is never handed out.
        ViewUtils.RelativePadding padding = new ViewUtils.RelativePadding(0, 0, 0, 0);
        padding.start = initial.start;
        padding.top = initial.top;
        padding.end = initial.end;
        padding.bottom = initial.bottom;
        return applier.onApplyWindowInsets(view, insets, padding);
    }

    @Override
    public void onError(int code, String message) {
        // The switch picks the failure path for the listener kind: 15 ignores errors, 16 banner,
        // 19 draw, 23 feed, 24 full screen, and every other kind takes the reward path. Each
        // reports through its holder's or loader's callback and then logs an error event with the
        // code id from first.
        switch (kind) {
            case 15:
                break;
            // A null message is replaced by a per-kind default through messageOrDefault, and the
            // error code is passed on unchanged in both the callback and the event.
            case 16:
                {
                    String error = AdUtils.messageOrDefault(message, "Banner load failed.");
                    AdSlotHolder loader = (AdSlotHolder) second;
                    ((EdgeTreatment) loader.callback).onLoadFailed(code, error);
                    loader.report(AdUtils.errorEvent((String) first, 6, error, 12, code));
                    break;
                }
            case 19:
                {
                    String error = AdUtils.messageOrDefault(message, "Draw load failed.");
                    AdSlotHolder loader = (AdSlotHolder) second;
                    ((AdEmptyResult) loader.callback).onFailed(code, error);
                    loader.report(AdUtils.errorEvent((String) first, 4, error, 12, code));
                    return;
                }
            case 23:
                {
                    String error = AdUtils.messageOrDefault(message, "Feed load failed.");
                    AdSlotHolder loader = (AdSlotHolder) second;
                    ((MultiModeHelper) loader.callback).update(code, error);
                    loader.report(AdUtils.errorEvent((String) first, 3, error, 12, code));
                    return;
                }
            case 24:
                {
                    String error = AdUtils.messageOrDefault(message, "Full screen load failed.");
                    FullScreenVideoLoader loader = (FullScreenVideoLoader) second;
                    ((EdgeTreatment) loader.listener).onLoadFailed(code, error);
                    loader.dispatch(AdUtils.errorEvent((String) first, 5, error, 12, code));
                    return;
                }
            // The default case reads a FullScreenVideoLoader and an AdEmptyResult listener, so a
            // kind not listed above is treated as a reward listener.
            default:
                {
                    String error = AdUtils.messageOrDefault(message, "Reward load failed.");
                    FullScreenVideoLoader loader = (FullScreenVideoLoader) second;
                    ((AdEmptyResult) loader.listener).onFailed(code, error);
                    loader.dispatch(AdUtils.errorEvent((String) first, 2, error, 12, code));
                    return;
                }
        }
    }

    /**
     * Kind 16: the banner is loaded and kept on the holder for the show. A load that ends after the
     * holder was cleared (destroyed) is released at once.
     */
    @Override
    public void onBannerAdLoad(BannerExpressAd ad) {
        AdSlotHolder holder = (AdSlotHolder) second;
        if (holder.codeId == null) {
            ad.destroy();
            return;
        }
        holder.ad = ad;
        holder.report(new MultiModeHelper(7, GroMoreSdk.createEvent(6, 2, (String) first)));
        ((EdgeTreatment) holder.callback).onLoaded();
    }

    /** Kind 19: the first draw ad is kept on the holder for the show. */
    @Override
    public void onDrawFeedAdLoad(List<DrawAdView> ads) {
        AdSlotHolder holder = (AdSlotHolder) second;
        // A null or empty list is treated as a failure and routed through onError, which for kind
        // 19 reports code -1 with this message.
        if (ads == null || ads.isEmpty()) {
            onError(-1, "Draw ad list is empty.");
            return;
        }
        if (holder.codeId == null) {
            ads.get(0).destroy();
            return;
        }
        // Only the first ad in the list is kept on the holder for the show.
        holder.ad = ads.get(0);
        holder.report(new MultiModeHelper(7, GroMoreSdk.createEvent(4, 2, (String) first)));
        ((AdEmptyResult) holder.callback).onLoaded();
    }

    /** Kind 23: the first feed ad is kept on the holder for the show. */
    @Override
    public void onFeedAdLoad(List<FeedAd> ads) {
        AdSlotHolder holder = (AdSlotHolder) second;
        if (ads == null || ads.isEmpty()) {
            onError(-1, "Feed ad list is empty.");
            return;
        }
        if (holder.codeId == null) {
            ads.get(0).destroy();
            return;
        }
        holder.ad = ads.get(0);
        holder.report(new MultiModeHelper(7, GroMoreSdk.createEvent(3, 2, (String) first)));
        // The loaded notice is sent only when the holder's callback is a FeedLoadCallback; another
        // callback type hears nothing here.
        if (holder.callback instanceof FeedLoadCallback) {
            ((FeedLoadCallback) holder.callback).onLoaded();
        }
    }

    /** Kind 24: the full-screen ad is kept on the loader; the listener hears it is loaded. */
    @Override
    public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
        FullScreenVideoLoader loader = (FullScreenVideoLoader) second;
        // A null adSlotId means the loader was cleared while loading, so the new ad's mediation
        // manager is destroyed instead of keeping it.
        if (loader.adSlotId == null) {
            ad.getMediationManager().destroy();
            return;
        }
        loader.loadedAd = ad;
        loader.dispatch(new MultiModeHelper(7, GroMoreSdk.createEvent(5, 2, (String) first)));
        ((EdgeTreatment) loader.listener).onLoaded();
    }

    /** Kind 24: the video is cached, so the ad can be shown. */
    @Override
    public void onFullScreenVideoCached() {
        FullScreenVideoLoader loader = (FullScreenVideoLoader) second;
        // A cached notice that arrives with no stored ad is ignored.
        if (loader.loadedAd == null) {
            return;
        }
        loader.dispatch(new MultiModeHelper(7, GroMoreSdk.createEvent(5, 3, (String) first)));
        ((EdgeTreatment) loader.listener).onRendered();
    }

    /** Kind 26: the reward ad is kept on the loader; the listener hears it is loaded. */
    @Override
    public void onRewardVideoAdLoad(RewardVideoAd ad) {
        FullScreenVideoLoader loader = (FullScreenVideoLoader) second;
        if (loader.adSlotId == null) {
            ad.getMediationManager().destroy();
            return;
        }
        loader.loadedAd = ad;
        loader.dispatch(new MultiModeHelper(7, GroMoreSdk.createEvent(2, 2, (String) first)));
        ((AdEmptyResult) loader.listener).onLoaded();
    }

    /** Kind 26: the video is cached, so the ad can be shown. */
    @Override
    public void onRewardVideoCached() {
        FullScreenVideoLoader loader = (FullScreenVideoLoader) second;
        if (loader.loadedAd == null) {
            return;
        }
        loader.dispatch(new MultiModeHelper(7, GroMoreSdk.createEvent(2, 3, (String) first)));
        ((AdEmptyResult) loader.listener).onCached();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp callback role: kind 10 relays to a Retrofit callback, and every other kind is a
        // WebSocket upgrade with the RealWebSocket in first.
        switch (kind) {
            case 10:
                // Kind 10 layout: first is the Retrofit callback and second the ServiceCall passed
                // back to it. An exception thrown by the callback is printed rather than
                // propagated, but throwIfFatal rethrows fatal errors first.
                try {
                    ((retrofit2.Callback) first).onFailure((ServiceCall) second, e);
                } catch (Throwable e1) {
                    Exceptions.throwIfFatal(e1);
                    e1.printStackTrace();
                }
                return;
            // A network failure on the upgrade request fails the WebSocket with no response
            // attached.
            default:
                {
                    ((RealWebSocket) first).failWebSocket(e, null);
                    return;
                }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 10:
                {
                    retrofit2.Callback callback = (retrofit2.Callback) first;
                    ServiceCall serviceCall = (ServiceCall) second;
                    retrofit2.Response parsed;
                    // If parsing the raw response throws, the callback hears onFailure instead of
                    // onResponse, so exactly one of the two runs for each response.
                    try {
                        parsed = serviceCall.parseResponse(response);
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        try {
                            callback.onFailure(serviceCall, e);
                            return;
                        } catch (Throwable e1) {
                            Exceptions.throwIfFatal(e1);
                            e1.printStackTrace();
                            return;
                        }
                    }
                    try {
                        callback.onResponse(serviceCall, parsed);
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        e.printStackTrace();
                    }
                    return;
                }
            default:
                {
                    // Upgrade path: first is the RealWebSocket and second the original Request,
                    // whose URL names the session below.
                    Exchange exchange = response.exchange();
                    RealWebSocket.Streams streams;
                    // If the upgrade check or stream creation throws IOException, the socket fails
                    // with this response, the response is closed, and any exchange is marked
                    // complete so its connection is released.
                    try {
                        ((RealWebSocket) first).checkUpgradeSuccess$okhttp(response, exchange);
                        streams = exchange.newWebSocketStreams();
                    } catch (IOException e) {
                        ((RealWebSocket) first).failWebSocket(e, response);
                        Util.closeQuietly(response);
                        if (exchange != null) {
                            exchange.bodyComplete(-1L, true, true, null);
                        }
                        return;
                    }
                    // parse the negotiated Sec-WebSocket-Extensions header
                    Headers headers = response.headers();
                    // Each Sec-WebSocket-Extensions header is scanned, and each comma-separated
                    // extension in it. Any extension other than permessage-deflate, any unknown or
                    // repeated parameter, or a bad parameter value sets unexpectedValues.
                    int size = headers.size();
                    boolean perMessageDeflate = false;
                    boolean clientNoContextTakeover = false;
                    boolean serverNoContextTakeover = false;
                    boolean unexpectedValues = false;
                    Integer clientMaxWindowBits = null;
                    Integer serverMaxWindowBits = null;
                    for (int i = 0; i < size; i++) {
                        if (StringsKt.equals(headers.name(i), "Sec-WebSocket-Extensions", true)) {
                            String header = headers.value(i);
                            int pos = 0;
                            while (pos < header.length()) {
                                // extensionEnd is the next comma and nameEnd the first semicolon
                                // before it; the name is cut between them with surrounding ASCII
                                // whitespace trimmed.
                                int extensionEnd = Util.delimiterOffset(header, ',', pos, header.length());
                                int nameEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                                int nameStart = Util.indexOfFirstNonAsciiWhitespace(header, pos, nameEnd);
                                String extension = header.substring(nameStart,
                                        Util.indexOfLastNonAsciiWhitespace(header, nameStart, nameEnd));
                                // With no semicolon, nameEnd equals extensionEnd, so pos lands
                                // just past the comma and the next extension is read.
                                pos = nameEnd + 1;
                                if (extension.equalsIgnoreCase("permessage-deflate")) {
                                    // A second permessage-deflate entry, in this or a later
                                    // header, marks the response as unexpected.
                                    if (perMessageDeflate) {
                                        unexpectedValues = true;
                                    }
                                    while (pos < extensionEnd) {
                                        int parameterEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                                        int equalsIndex = Util.delimiterOffset(header, '=', pos, parameterEnd);
                                        int keyStart = Util.indexOfFirstNonAsciiWhitespace(header, pos, equalsIndex);
                                        String key = header.substring(keyStart,
                                                Util.indexOfLastNonAsciiWhitespace(header, keyStart, equalsIndex));
                                        String value;
                                        // A parameter without '=' gets a null value, which is an
                                        // error for the window-bits keys and required for the
                                        // no-context-takeover keys.
                                        if (equalsIndex < parameterEnd) {
                                            int valueStart = Util.indexOfFirstNonAsciiWhitespace(header,
                                                    equalsIndex + 1, parameterEnd);
                                            value = header.substring(valueStart,
                                                    Util.indexOfLastNonAsciiWhitespace(header, valueStart, parameterEnd));
                                            if (value.length() >= 2 && StringsKt.startsWith(value, "\"", false)
                                                    && StringsKt.endsWith(value, "\"", false)) {
                                                value = EnumValues.substringBetween(1, 1, value);
                                            }
                                        } else {
                                            value = null;
                                        }
                                        // Skipping past the semicolon, or past the comma for the
                                        // last parameter, moves pos to the next parameter or the
                                        // next extension.
                                        pos = parameterEnd + 1;
                                        // Example: "client_max_window_bits=abc" or a bare
                                        // "client_max_window_bits" leaves the value null and marks
                                        // the response unexpected; even a valid number is rejected
                                        // by the check below.
                                        if (key.equalsIgnoreCase("client_max_window_bits")) {
                                            if (clientMaxWindowBits != null) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                clientMaxWindowBits = NumberParser.parseIntOrNull(value);
                                            } else {
                                                clientMaxWindowBits = null;
                                            }
                                            if (clientMaxWindowBits == null) {
                                                unexpectedValues = true;
                                            }
                                        } else if (key.equalsIgnoreCase("client_no_context_takeover")) {
                                            if (clientNoContextTakeover) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                unexpectedValues = true;
                                            }
                                            // A no-context-takeover flag that appears twice, or
                                            // with any value, marks the response unexpected, but
                                            // the flag is still set.
                                            clientNoContextTakeover = true;
                                        } else if (key.equalsIgnoreCase("server_max_window_bits")) {
                                            if (serverMaxWindowBits != null) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                serverMaxWindowBits = NumberParser.parseIntOrNull(value);
                                            } else {
                                                serverMaxWindowBits = null;
                                            }
                                            if (serverMaxWindowBits == null) {
                                                unexpectedValues = true;
                                            }
                                        } else if (key.equalsIgnoreCase("server_no_context_takeover")) {
                                            if (serverNoContextTakeover) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                unexpectedValues = true;
                                            }
                                            serverNoContextTakeover = true;
                                        } else {
                                            unexpectedValues = true;
                                        }
                                    }
                                    // Only now is permessage-deflate marked seen, so the duplicate
                                    // check above triggers on the second entry, not the first.
                                    perMessageDeflate = true;
                                } else {
                                    unexpectedValues = true;
                                }
                            }
                        }
                    }
                    // The parsed extensions decide the validity check below; the session keeps its own
                    // parsed extensions private, so they are not stored on it here.
                    WebSocketExtensions extensions = new WebSocketExtensions(perMessageDeflate, clientMaxWindowBits,
                            clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
                    // reject unsupported parameters; server_max_window_bits must lie in 8..15
                    if (!(!unexpectedValues && clientMaxWindowBits == null && (serverMaxWindowBits == null
                            || (8 <= serverMaxWindowBits && serverMaxWindowBits <= 15)))) {
                        // Example: "permessage-deflate; server_max_window_bits=10" passes, while
                        // "server_max_window_bits=16" or any client_max_window_bits value closes
                        // with 1010. The method does not return after closing; the reader and
                        // writer are still set up below.
                        RealWebSocket session = (RealWebSocket) first;
                        synchronized (session) {
                            session.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
                        }
                    }
                    try {
                        // The session name joins the user agent with the request's redacted URL,
                        // leaving out the URL parts that redact removes.
                        String name = Util.userAgent + " WebSocket " + ((Request) second).url().redact();
                        ((RealWebSocket) first).initReaderAndWriter(name, streams);
                        // The reader and writer exist before onOpen runs, so the listener can send
                        // at once; loopReader then reads frames on this thread until the socket
                        // ends, and any exception fails the socket.
                        RealWebSocket session = (RealWebSocket) first;
                        session.getListener$okhttp().onOpen(session, response);
                        ((RealWebSocket) first).loopReader();
                    } catch (Exception e) {
                        ((RealWebSocket) first).failWebSocket(e, null);
                    }
                    return;
                }
        }
    }

    /**
     * Kind 0 layout: first is the owning handler whose loadForActivity does the load, second the
     * ActivityState that validates the request.
     */
    public AdLoadResult showAd(BaseAdActivity activity, AdError2 error, String placement,
            AdEventListener listener) {
        HotSearchManager holder = new HotSearchManager(error);
        holder.pending = placement;
        AdRequestHandler request = new AdRequestHandler(holder);
        // The descriptor and placement are wrapped in a kind 1 request, the same layout
        // checkAvailability and the load paths read.
        AdError2 validation = ((ActivityState) second).checkRequest(request);
        AdEmptyResult empty;
        // Error -9100 is let through like a pass, so loadForActivity's checkAvailability can wait
        // for initialization and retry; any other error ends here with the empty result.
        if (validation == null || validation.code == -9100) {
            empty = null;
        } else {
            listener.onLoadError(validation);
            empty = AdEmptyResult.INSTANCE;
        }
        if (empty != null) {
            return empty;
        }
        // The load callback wraps the activity, request and listener with SdkUtils.defaultEdge.
        AdRequestHandler loader = (AdRequestHandler) first;
        EdgeTreatment handler = SdkUtils.defaultEdge;
        return loader.loadForActivity(activity, request, new ActivityAdDelegate(activity, request, listener, handler));
    }

    @Override
    public void onStart() {}

    /**
     * Both onClose and onDismiss destroy the controller in first; isActive turns false once it is
     * destroyed.
     */
    @Override
    public void onClose() {
        ((AdDisplayController) first).destroy();
    }

    @Override
    public void onWindowCloseWithReason(String reason) {
        // Same as onWindowClose, but the close reason is reported with the tag.
        com.adsdk.events.DialogEvents.onCloseWithReason((String) second, reason);
        com.adsdk.ui.ActivityCloser.finish((Activity) ((WeakReference) first).get());
    }

    @Override
    public void onDismiss() {
        ((AdDisplayController) first).destroy();
    }

    /**
     * General constructor: the caller fixes the kind and both slot contents, and must match the
     * layout the kind's methods cast to.
     */
    public AdRequestHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Note the order: second comes before first, so new AdRequestHandler(loader, resolvedId, 23,
     * false) stores the holder in second and the code id in first, as the load listeners expect.
     */
    public AdRequestHandler(Object second, Object first, int kind, boolean unused) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 18 owns the full-screen preload cache: the config holder in first and a fresh
     * HotSearchManager in second, read by runTask through its owner and by loadForActivity type 3.
     */
    public AdRequestHandler(AdConfigHolder configHolder) {
        kind = 18;
        HotSearchManager holder = new HotSearchManager();
        first = configHolder;
        second = holder;
    }

    /**
     * Kind 0 wraps the owning handler with a fresh ActivityState(0) that showAd uses to validate
     * requests before delegating.
     */
    public AdRequestHandler(AdRequestHandler owner) {
        kind = 0;
        ActivityState state = new ActivityState(0);
        second = state;
        first = owner;
    }

    /**
     * Kind 20: if the controller cannot show in the activity, it is destroyed rather than kept.
     */
    @Override
    public void onReady() {
        AdDisplayController controller = (AdDisplayController) first;
        if (!controller.show((BaseAdActivity) second)) {
            controller.destroy();
        }
    }

    /**
     * Both slots stay null, so only methods that read neither slot, such as onError with kind 15,
     * work on this instance.
     */
    public AdRequestHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 21 keeps the manager in first and an OaidProvider built over that same manager in
     * second.
     */
    public AdRequestHandler(AdManager2 manager) {
        kind = 21;
        first = manager;
        second = new OaidProvider(manager);
    }

    /**
     * Kind 14 holds the once-only flag and activity for showFeatureAdFlag and dismissDialog.
     */
    public AdRequestHandler(AtomicBoolean flag, Activity activity, MultiModeHelper helper) {
        kind = 14;
        first = flag;
        second = activity;
    }

    /**
     * Kind 12 holds the activity through a weak reference, so this handler does not keep the
     * activity alive after it is destroyed.
     */
    public AdRequestHandler(TTDelegateActivity activity, String tag) {
        kind = 12;
        second = tag;
        first = new WeakReference<>(activity);
    }

    /**
     * Kind 3 requires start.value <= end.value; otherwise checkArgument throws
     * IllegalArgumentException before any slot is set.
     */
    public AdRequestHandler(TimePoint start, TimePoint end) {
        kind = 3;
        Preconditions.checkArgument(start.value <= end.value);
        first = start;
        second = end;
    }

    /**
     * Kind 2 starts with two empty Rect objects in the slots.
     */
    public AdRequestHandler() {
        kind = 2;
        first = new Rect();
        second = new Rect();
    }

    /**
     * Active means the controller in first has not been destroyed; onClose and onDismiss make this
     * false.
     */
    @Override
    public boolean isActive() {
        return !((AdDisplayController) first).isDestroyed();
    }
}
