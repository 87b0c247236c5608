/*
 * One listener class plays many roles, and kind picks which one: com.qq.e ad SDK callbacks
 * (interstitial, banner, native, splash, express video), AndroidX window-insets callbacks, Gson
 * serialization contexts, a response converter, feedback results and a native-page callback. Each
 * method branches on kind, casts target to the type that role expects and acts on it. Most ad
 * callbacks pack an event code into a SparseArray and apply it to a mediation callback, or call
 * the loader's MediationAdLoaderBaseFunction. target must already hold the expected type when a
 * callback arrives. Only the insets roles keep state between calls, in lastInsets, insets and
 * insetsCallback.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import com.xuanjikeji.cllq.R;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * Multi-purpose listener; {@link #kind} selects which role the instance plays and what {@link #target} holds.
 */
public class GdtAdListener implements OnApplyWindowInsetsListener, Converter, com.byazt.te.bm, JsonSerializationContext, JsonDeserializationContext, NativeExpressMediaListener, NativeADUnifiedListener, UnifiedBannerADListener, GDTAppDialogClickListener, UnifiedInterstitialADListener {
    /**
     * Fixed role selector. A kind that a method does not name falls into that method's default
     * branch. For example, kind 22 receiving onADClicked is handled as an interstitial, and target
     * is cast to GdtInterstitialAd.
     */
    public final int kind;
    /**
     * The object the role acts on, whose type depends on kind: AppBarLayout for kind 1,
     * GdtBannerAd for 24, SerializingTypeAdapter for the Gson contexts. It is not final, and the
     * (int, boolean) constructor leaves it null, so it must be assigned before any callback reads
     * it.
     */
    public Object target;
    // The insets roles keep here what the layouts keep in fields of their own that are not public.
    private WindowInsetsCompat lastInsets;
    /**
     * Used only by the default insets role: allocated on first use, then overwritten in place on
     * every call.
     */
    private Rect insets;
    /**
     * The bottom-sheet callback that kind 2 currently has registered, kept so the next insets pass
     * can remove it before adding its replacement.
     */
    private SheetInsetsCallback insetsCallback;

    /**
     * Kinds 8 and 18 get their own empty collection and kind 7 (the splash holder) its loader.
     * Every other kind starts with a PooledStore over a CapacityPool of 16.
     */
    public GdtAdListener(int i) {
        this.kind = i;
        switch (i) {
            case 8:
                this.target = new HashMap<>();
                return;
            case 18:
                this.target = new HashSet<>();
                return;
            case 7:
                // The splash holder: its loader, filled in when the splash loads.
                this.target = new SplashAdLoader(AdEmptyResult.INSTANCE);
                return;
            default:
                this.target = new PooledStore(new CapacityPool(16));
                return;
        }
    }

    /**
     * Sets only kind; target stays null until something assigns it.
     */
    public GdtAdListener(int i, boolean flag) {
        this.kind = i;
    }

    /**
     * Nothing checks that the object's type matches what the kind's callbacks will cast it to.
     */
    public GdtAdListener(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Fixes kind 25 and wraps source in a new AdPendingResult.
     */
    public GdtAdListener(SdkConfig source) {
        this.kind = 25;
        this.target = new AdPendingResult(source);
    }

    /**
     * Feedback-callback role of GroMoreSdk.submitFeedback, built as {@code new GdtAdListener(26,
     * activity)}: target is the activity that shows the result. Called on the main thread.
     * Success shows feedback_submit_success and closes the activity.
     */
    public void onFeedbackSuccess(FeedbackPayload payload) {
        android.app.Activity activity = (android.app.Activity) this.target;
        // A result that arrives after the activity has gone or is closing is dropped rather than
        // shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.widget.Toast.makeText(activity, R.string.feedback_submit_success, android.widget.Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /** Feedback failure: shows feedback_submit_failed with the code and the message. */
    public void onFeedbackFailure(int code, String message) {
        android.app.Activity activity = (android.app.Activity) this.target;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Unlike success, failure leaves the activity open and uses a long toast. code and message
        // fill the format arguments of feedback_submit_failed, in that order.
        android.widget.Toast.makeText(activity, activity.getString(R.string.feedback_submit_failed, code, message),
                android.widget.Toast.LENGTH_LONG).show();
    }

    /**
     * Fixes kind 15 with an unbounded cached pool. With zero core threads and a SynchronousQueue,
     * each task goes straight to an idle thread or to a newly created one, and a thread idle for
     * 60 seconds ends.
     */
    public GdtAdListener(ThreadFactory threadFactory) {
        this.kind = 15;
        SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, threadFactory);
    }

    private void onStart() {
    }

    private void onStop() {
    }

    private void onPause() {
    }

    private void onResume() {
    }

    private void onDestroy() {
    }

    private void onCreate() {
    }

    private void onViewAttached(NativeExpressADView view) {
    }

    private void onViewDetached(NativeExpressADView view) {
    }

    private void onRefresh() {
    }

    private void onViewClicked(NativeExpressADView view) {
    }

    private void onViewShown(NativeExpressADView view) {
    }

    private void onViewHidden(NativeExpressADView view) {
    }

    private void onViewUpdated(NativeExpressADView view) {
    }

    private void onViewRecycled(NativeExpressADView view) {
    }

    private void onViewMeasured(NativeExpressADView view) {
    }

    private void onViewLaidOut(NativeExpressADView view) {
    }

    private void onViewDrawn(NativeExpressADView view) {
    }

    private void onVideoProgress(NativeExpressADView view, long millis) {
    }

    private void onVideoBuffer(NativeExpressADView view, long millis) {
    }

    @Override
    public void bm(View view) {
    }

    @Override
    public Object deserialize(JsonElement element, Type type) {
        // Delegates to the Gson held by the SerializingTypeAdapter in target, so parsing follows
        // that Gson's configuration.
        return ((SerializingTypeAdapter) this.target).gson.fromJson(element, type);
    }

    /**
     * Click relay. Banner kind 24 and the default interstitial both send event 1009 to mGMAd, and
     * only when mGMAd is set. Kind 28 sends 60004 to the wrapper's listener and does nothing while
     * the bridge has no adWrapper or the wrapper has no listener.
     */
    @Override
    public void onADClicked() {
        switch (this.kind) {
            case 24:
                MediationBaseAdBridge bannerAd = (GdtBannerAd) this.target;
                if (bannerAd.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdParamsBuilder.putEvent(1009, sparseArray, -99999987, -99999985, Void.class);
                    bannerAd.mGMAd.apply(sparseArray);
                    return;
                }
                return;
            case 28:
                AdLog.log("onADClicked");
                InterstitialAdWrapper interstitialAdWrapper = ((GdtInterstitialBridge) this.target).adWrapper;
                if (interstitialAdWrapper == null || interstitialAdWrapper.listener == null) {
                    return;
                }
                SparseArray<Object> wrapperEvent = new SparseArray<>();
                AdParamsBuilder.putEvent(60004, wrapperEvent, -99999987, -99999985, Void.class);
                interstitialAdWrapper.listener.apply(wrapperEvent);
                return;
            default:
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADClicked");
                MediationBaseAdBridge interstitialAd = (GdtInterstitialAd) this.target;
                if (interstitialAd.mGMAd != null) {
                    SparseArray<Object> adEvent = new SparseArray<>();
                    AdParamsBuilder.putEvent(1009, adEvent, -99999987, -99999985, Void.class);
                    interstitialAd.mGMAd.apply(adEvent);
                    return;
                }
                return;
        }
    }

    /**
     * Same routing and null checks as onADClicked, with close codes: 1014 for banner and
     * interstitial, 60006 for the kind-28 wrapper.
     */
    @Override
    public void onADClosed() {
        switch (this.kind) {
            case 24:
                MediationBaseAdBridge bannerAd = (GdtBannerAd) this.target;
                if (bannerAd.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdParamsBuilder.putEvent(1014, sparseArray, -99999987, -99999985, Void.class);
                    bannerAd.mGMAd.apply(sparseArray);
                    return;
                }
                return;
            case 28:
                AdLog.log("onADClose");
                InterstitialAdWrapper interstitialAdWrapper = ((GdtInterstitialBridge) this.target).adWrapper;
                if (interstitialAdWrapper == null || interstitialAdWrapper.listener == null) {
                    return;
                }
                SparseArray<Object> wrapperEvent = new SparseArray<>();
                AdParamsBuilder.putEvent(60006, wrapperEvent, -99999987, -99999985, Void.class);
                interstitialAdWrapper.listener.apply(wrapperEvent);
                return;
            default:
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADClosed");
                MediationBaseAdBridge interstitialAd = (GdtInterstitialAd) this.target;
                if (interstitialAd.mGMAd != null) {
                    SparseArray<Object> adEvent = new SparseArray<>();
                    AdParamsBuilder.putEvent(1014, adEvent, -99999987, -99999985, Void.class);
                    interstitialAd.mGMAd.apply(adEvent);
                    return;
                }
                return;
        }
    }

    /**
     * Exposure codes: 1008 for banner and interstitial, 60009 for the kind-28 wrapper. The guards
     * match onADClicked.
     */
    @Override
    public void onADExposure() {
        switch (this.kind) {
            case 24:
                MediationBaseAdBridge bannerAd = (GdtBannerAd) this.target;
                if (bannerAd.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdParamsBuilder.putEvent(1008, sparseArray, -99999987, -99999985, Void.class);
                    bannerAd.mGMAd.apply(sparseArray);
                    return;
                }
                return;
            case 28:
                AdLog.log("onADExposure");
                InterstitialAdWrapper interstitialAdWrapper = ((GdtInterstitialBridge) this.target).adWrapper;
                if (interstitialAdWrapper == null || interstitialAdWrapper.listener == null) {
                    return;
                }
                SparseArray<Object> wrapperEvent = new SparseArray<>();
                AdParamsBuilder.putEvent(60009, wrapperEvent, -99999987, -99999985, Void.class);
                interstitialAdWrapper.listener.apply(wrapperEvent);
                return;
            default:
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADExposure");
                MediationBaseAdBridge interstitialAd = (GdtInterstitialAd) this.target;
                if (interstitialAd.mGMAd != null) {
                    SparseArray<Object> adEvent = new SparseArray<>();
                    AdParamsBuilder.putEvent(1008, adEvent, -99999987, -99999985, Void.class);
                    interstitialAd.mGMAd.apply(adEvent);
                    return;
                }
                return;
        }
    }

    /**
     * Kind 28 ignores this callback. Banner and default interstitial send 1016 to mGMAd when it is
     * set.
     */
    @Override
    public void onADLeftApplication() {
        int i = this.kind;
        if (i != 24) {
            if (i != 28) {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADLeftApplication");
                MediationBaseAdBridge interstitialAd = (GdtInterstitialAd) this.target;
                if (interstitialAd.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdParamsBuilder.putEvent(1016, sparseArray, -99999987, -99999985, Void.class);
                    interstitialAd.mGMAd.apply(sparseArray);
                    return;
                }
                return;
            }
            return;
        }
        MediationBaseAdBridge bannerAd = (GdtBannerAd) this.target;
        if (bannerAd.mGMAd != null) {
            SparseArray<Object> adEvent = new SparseArray<>();
            AdParamsBuilder.putEvent(1016, adEvent, -99999987, -99999985, Void.class);
            bannerAd.mGMAd.apply(adEvent);
        }
    }

    /**
     * Kind 22 turns the whole list into NativeAdItem objects, each unbound and with its own
     * NativeAdItemListener, and sends them under key 50015 with code 60000. It returns early if
     * the list or the wrapper's listener is null. Every other kind treats target as a GdtLoader
     * and reports at most one success.
     */
    @Override
    public void onADLoaded(List list) {
        int i = this.kind;
        if (i == 22) {
            AdLog.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
            SplashAdWrapper splashAdWrapper = (SplashAdWrapper) this.target;
            if (splashAdWrapper.listener == null || list == null) {
                return;
            }
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            // Presized to the list. Elements are cast without a null check, so a null element
            // becomes an item whose adData is null.
            ArrayList items = new ArrayList(list.size());
            for (Object ad : list) {
                NativeAdItem item = new NativeAdItem();
                item.bound = false;
                item.listener = new NativeAdItemListener(item);
                item.adData = (NativeUnifiedADData) ad;
                items.add(item);
            }
            sparseArray.put(50015, items);
            splashAdWrapper.listener.apply(sparseArray);
            return;
        }
        GdtLoader loader = (GdtLoader) this.target;
        MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction = loader.loaderFunction;
        // A null list and an empty list both fail with code 80001 and the same message.
        if (list == null || list.size() <= 0) {
            mediationAdLoaderBaseFunction.notifyAdFailed(80001, "load list is empty");
            return;
        }
        Iterator it = list.iterator();
        // Only the first non-null entry is wrapped and reported, then the method returns. For
        // example, [null, a, b] reports a alone, and a list holding only nulls reports neither
        // success nor failure.
        while (it.hasNext()) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) it.next();
            if (nativeUnifiedADData != null) {
                mediationAdLoaderBaseFunction.notifyAdSuccess(new GdtNativeAd(loader, nativeUnifiedADData, loader.loadConfig, loader.adBridge), loader.adBridge);
                return;
            }
        }
    }

    /**
     * Kind 28 takes no action. Every other kind sends 1015 to the interstitial's mGMAd when it is
     * set.
     */
    @Override
    public void onADOpened() {
        switch (this.kind) {
            case 28:
                break;
            default:
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADOpened");
                MediationBaseAdBridge interstitialAd = (GdtInterstitialAd) this.target;
                if (interstitialAd.mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    AdParamsBuilder.putEvent(1015, sparseArray, -99999987, -99999985, Void.class);
                    interstitialAd.mGMAd.apply(sparseArray);
                }
                break;
        }
    }

    /**
     * Load-success relay with three branches: banner (24), interstitial bridge (28) and
     * interstitial (default). The banner and interstitial branches price the ad before calling
     * notifyAdSuccess: client bidding sets a cpm, multi bidding sets a level tag, and otherwise
     * neither is set.
     */
    @Override
    public void onADReceive() {
        double d;
        int i = this.kind;
        // d2 starts at 0.0, so an eCPM of -1 prices the interstitial at 0.
        double d2 = 0.0d;
        if (i != 24) {
            if (i != 28) {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADReceive");
                GdtInterstitialAd interstitialAd = (GdtInterstitialAd) this.target;
                MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction = interstitialAd.loaderFunction;
                if (mediationAdLoaderBaseFunction.isClientBidding()) {
                    // Only -1 maps to 0 here. An eCPM of 1500 gives 1500.0 and 0 gives 0.0,
                    // whereas the banner branch maps every value at or below 0 to 0.
                    if (interstitialAd.interstitialAd.getECPM() != -1) {
                        d2 = interstitialAd.interstitialAd.getECPM();
                    }
                    interstitialAd.setCpm(d2);
                    StringBuilder sb = new StringBuilder("GdtInterstitialLoader GDT_clientBidding \u63d2\u5c4f \u8fd4\u56de\u7684 cpm\u4ef7\u683c\uff1a");
                    sb.append(interstitialAd.interstitialAd.getECPM());
                    MediationApiLog.i("TMe", sb.toString());
                } else if (mediationAdLoaderBaseFunction.isMultiBidding()) {
                    interstitialAd.setLevelTag(interstitialAd.interstitialAd.getECPMLevel());
                    StringBuilder message = new StringBuilder("GdtInterstitialLoader GDT_\u591a\u9636\u5e95\u4ef7 \u63d2\u5c4f \u8fd4\u56de\u7684\u4ef7\u683c\u6807\u7b7e\uff1a");
                    message.append(interstitialAd.interstitialAd.getECPMLevel());
                    MediationApiLog.i("TMe", message.toString());
                }
                // Pattern type 2 gives image mode 5; any other pattern type gives 3.
                interstitialAd.setImageMode(interstitialAd.interstitialAd.getAdPatternType() == 2 ? 5 : 3);
                mediationAdLoaderBaseFunction.notifyAdSuccess(interstitialAd, interstitialAd.mGMAd);
                return;
            }
            AdLog.log("adn onADReceive");
            GdtInterstitialBridge bridge = (GdtInterstitialBridge) this.target;
            if (bridge.callback != null) {
                // The wrapper is built once and reused. onVideoCached does the same lazy step, so
                // whichever callback comes first builds it and both send that one instance under
                // key 50005.
                if (bridge.adWrapper == null) {
                    UnifiedInterstitialAD unifiedInterstitialAD = bridge.interstitialAd;
                    InterstitialAdWrapper interstitialAdWrapper = new InterstitialAdWrapper(0);
                    interstitialAdWrapper.ad = unifiedInterstitialAD;
                    bridge.adWrapper = interstitialAdWrapper;
                }
                SparseArray<Object> sparseArray = new SparseArray<>();
                sparseArray.put(-99999987, 60008);
                sparseArray.put(-99999985, null);
                sparseArray.put(50005, bridge.adWrapper);
                bridge.callback.apply(sparseArray);
                return;
            }
            return;
        }
        GdtBannerAd bannerAd = (GdtBannerAd) this.target;
        GdtLoader loader = bannerAd.loader;
        // resultSent is shared with onNoAD kind 24, so only the first of success or failure
        // reaches the loader and any later one is ignored.
        if (bannerAd.resultSent) {
            return;
        }
        bannerAd.resultSent = true;
        // Pricing needs bannerView. When it is null the ad is still reported, just unpriced.
        if (bannerAd.bannerView != null) {
            if (loader.loaderFunction.isClientBidding()) {
                int ecpm = bannerAd.bannerView.getECPM();
                GdtBannerAd targetBanner = (GdtBannerAd) this.target;
                // A non-positive eCPM such as -1 or 0 is priced at 0.0, while 800 is priced at
                // 800.0.
                if (ecpm > 0) {
                    d = ecpm;
                } else {
                    d = 0.0d;
                }
                targetBanner.setCpm(d);
            } else if (loader.loaderFunction.isMultiBidding()) {
                ((GdtBannerAd) this.target).setLevelTag(((GdtBannerAd) this.target).bannerView.getECPMLevel());
            }
        }
        loader.loaderFunction.notifyAdSuccess((GdtBannerAd) this.target, ((GdtBannerAd) this.target).mGMAd);
    }

    /**
     * Insets relay for four layouts. Kinds 1 and 4 remember the last insets they accepted and act
     * only when they change. Kind 2 re-registers a sheet callback, and any other kind treats
     * target as a ScrimInsetsFrameLayout. Kinds 1 and 2 return the insets untouched; kind 4 and
     * the default return them consumed, so views below them receive no system window insets.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = this.kind;
        boolean z = false;
        WindowInsetsCompat storedInsets = null;
        switch (i) {
            case 1:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                // Insets count only when the layout fits system windows; otherwise null is
                // compared, so a layout that never fits never triggers a relayout here.
                if (appBarLayout.getFitsSystemWindows()) {
                    storedInsets = windowInsetsCompat;
                }
                if (!ObjectsCompat.equals(this.lastInsets, storedInsets)) {
                    this.lastInsets = storedInsets;
                    // The layout draws only with a status bar foreground and a positive top inset.
                    // For example, top 24 with a foreground draws, while top 0 or no foreground
                    // sets willNotDraw.
                    if (appBarLayout.getStatusBarForeground() != null && storedInsets != null && storedInsets.getSystemWindowInsetTop() > 0) {
                        z = true;
                    }
                    appBarLayout.setWillNotDraw(!z);
                    appBarLayout.requestLayout();
                }
                return windowInsetsCompat;
            case 2:
                BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                SheetInsetsCallback insetsCallback = this.insetsCallback;
                // Removing the previous callback first keeps at most one callback registered by
                // this instance across repeated insets passes.
                if (insetsCallback != null) {
                    dialog.getBehavior().removeBottomSheetCallback(insetsCallback);
                }
                // Null insets remove the old callback and add none in its place.
                if (windowInsetsCompat != null) {
                    // The new callback is bound to the dialog's design_bottom_sheet view and given
                    // the dialog window before it is registered.
                    SheetInsetsCallback newCallback = new SheetInsetsCallback(dialog.findViewById(R.id.design_bottom_sheet), windowInsetsCompat);
                    this.insetsCallback = newCallback;
                    newCallback.setWindow(dialog.getWindow());
                    BottomSheetBehavior bottomSheetBehavior = dialog.getBehavior();
                    SheetInsetsCallback currentCallback = this.insetsCallback;
                    bottomSheetBehavior.addBottomSheetCallback(currentCallback);
                }
                return windowInsetsCompat;
            case 4:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                // Same fit check and change test as kind 1, but only a relayout follows, with no
                // draw decision.
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    storedInsets = windowInsetsCompat;
                }
                if (!ObjectsCompat.equals(this.lastInsets, storedInsets)) {
                    this.lastInsets = storedInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return windowInsetsCompat.consumeSystemWindowInsets();
            default:
                ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
                if (this.insets == null) {
                    this.insets = new Rect();
                }
                // The Rect mirrors the four system window insets, for example left 0, top 63,
                // right 0, bottom 126.
                this.insets.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
                // Drawing is skipped when there are no system window insets (the layout's inset
                // foreground is not public, so it is not checked).
                if (!windowInsetsCompat.hasSystemWindowInsets()) {
                    z = true;
                }
                scrimInsetsFrameLayout.setWillNotDraw(z);
                scrimInsetsFrameLayout.postInvalidateOnAnimation();
                return windowInsetsCompat.consumeSystemWindowInsets();
        }
    }

    /**
     * Relays a dialog button press to the init callback as event 8212, with the button value under
     * key 8095. Does nothing when the init config or its callback is absent.
     */
    @Override
    public void onButtonClick(int button) {
        GdtInitAdapter initAdapter = (GdtInitAdapter) this.target;
        MediationInitConfig mediationInitConfig = initAdapter.initConfig;
        if (mediationInitConfig == null || mediationInitConfig.getInitCallback() == null) {
            return;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        AdParamsBuilder.putEvent(8212, sparseArray, -99999987, -99999985, Void.class);
        sparseArray.put(8095, button);
        initAdapter.initConfig.getInitCallback().apply(sparseArray);
    }

    /**
     * Failure relay. Kinds 22 and 28 wrap the error, even a null one, in AdErrorWrapper under key
     * 50006 with code 60001. Kind 23 and the default interstitial pass the error's code and
     * message to the loader, falling back to 80001 when the error is null. Kind 24 falls back to
     * code -1.
     */
    @Override
    public void onNoAD(AdError adError) {
        switch (this.kind) {
            case 22:
                AdLog.log("onNoAD adError = " + adError);
                SplashAdWrapper splashAdWrapper = (SplashAdWrapper) this.target;
                if (splashAdWrapper.listener != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 60001);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50006, new AdErrorWrapper(adError));
                    splashAdWrapper.listener.apply(sparseArray);
                    return;
                }
                return;
            case 23:
                MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction = ((GdtLoader) this.target).loaderFunction;
                if (adError != null) {
                    mediationAdLoaderBaseFunction.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    return;
                } else {
                    mediationAdLoaderBaseFunction.notifyAdFailed(80001, "error is null");
                    return;
                }
            case 24:
                GdtBannerAd bannerAd = (GdtBannerAd) this.target;
                // Shares resultSent with onADReceive, so a failure after a reported success, or a
                // second failure, is dropped.
                if (bannerAd.resultSent) {
                    return;
                }
                bannerAd.resultSent = true;
                bannerAd.loader.loaderFunction.notifyAdFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMsg() : "\u4f4d\u7f6e\u9519\u8bef");
                return;
            case 28:
                AdLog.log("adnOnError adError = " + adError);
                GdtInterstitialBridge bridge = (GdtInterstitialBridge) this.target;
                if (bridge.callback != null) {
                    SparseArray<Object> errorEvent = new SparseArray<>();
                    errorEvent.put(-99999987, 60001);
                    errorEvent.put(-99999985, null);
                    errorEvent.put(50006, new AdErrorWrapper(adError));
                    bridge.callback.apply(errorEvent);
                    return;
                }
                return;
            default:
                MediationApiLog.i("TMe", "GdtInterstitialLoader onNoAD");
                MediationAdLoaderBaseFunction loaderFunction = ((GdtInterstitialAd) this.target).loaderFunction;
                if (adError != null) {
                    loaderFunction.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    return;
                } else {
                    loaderFunction.notifyAdFailed(80001, "暂无广告");
                    return;
                }
        }
    }

    @Override
    public void onRenderFail() {
        int i = this.kind;
    }

    @Override
    public void onRenderSuccess() {
        int i = this.kind;
    }

    /**
     * Only kind 28 reacts, and only when the bridge has a callback. It builds the wrapper if
     * needed, as onADReceive does, and sends code 60003 with the wrapper under key 50005.
     */
    @Override
    public void onVideoCached() {
        int i = this.kind;
        if (i != 28) {
            return;
        }
        AdLog.log("adn onVideoCached");
        GdtInterstitialBridge bridge = (GdtInterstitialBridge) this.target;
        if (bridge.callback != null) {
            if (bridge.adWrapper == null) {
                UnifiedInterstitialAD unifiedInterstitialAD = bridge.interstitialAd;
                InterstitialAdWrapper interstitialAdWrapper = new InterstitialAdWrapper(0);
                interstitialAdWrapper.ad = unifiedInterstitialAD;
                bridge.adWrapper = interstitialAdWrapper;
            }
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60003);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, bridge.adWrapper);
            bridge.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
        int i = this.kind;
    }

    /**
     * Kind 17 drives an ExpressVideoAd and every other kind an ExpressMediaAd. onVideoStart,
     * onVideoPause and onVideoError use the same split.
     */
    @Override
    public void onVideoComplete(NativeExpressADView view) {
        switch (this.kind) {
            case 17:
                ((ExpressVideoAd) this.target).notifyOnVideoComplete();
                return;
            default:
                ((ExpressMediaAd) this.target).notifyOnVideoComplete();
                return;
        }
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError adError) {
        switch (this.kind) {
            case 17:
                MediationNativeAd videoAd = (ExpressVideoAd) this.target;
                // A null error still reaches the ad, reported as code 80004.
                if (adError != null) {
                    videoAd.notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
                    return;
                } else {
                    videoAd.notifyOnVideoError(80004, "aderror is null");
                    return;
                }
            default:
                MediationNativeAd mediaAd = (ExpressMediaAd) this.target;
                if (adError != null) {
                    mediaAd.notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
                    return;
                } else {
                    mediaAd.notifyOnVideoError(80004, "aderror is null");
                    return;
                }
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {
        int i = this.kind;
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
        int i = this.kind;
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
        int i = this.kind;
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
        int i = this.kind;
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
        switch (this.kind) {
            case 17:
                ((ExpressVideoAd) this.target).notifyOnVideoPause();
                return;
            default:
                ((ExpressMediaAd) this.target).notifyOnVideoPause();
                return;
        }
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long millis) {
        int i = this.kind;
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
        switch (this.kind) {
            case 17:
                ((ExpressVideoAd) this.target).notifyOnVideoStart();
                return;
            default:
                ((ExpressMediaAd) this.target).notifyOnVideoStart();
                return;
        }
    }

    @Override
    public JsonElement serialize(Object src) {
        return ((SerializingTypeAdapter) this.target).gson.toJsonTree(src);
    }

    /**
     * Like the one-argument overload it uses target's Gson, but it serializes src as the given
     * type instead of its runtime class.
     */
    @Override
    public JsonElement serialize(Object src, Type type) {
        return ((SerializingTypeAdapter) this.target).gson.toJsonTree(src, type);
    }

    /**
     * Callback for the TTNativePageActivity held in target. With no intent it returns without
     * finishing. If the intent sets is_replace_dialog and the static weak reference N still holds
     * an object, that object gets two bm calls and N is cleared. Otherwise a web page activity is
     * started with the same extras. Both branches then finish the activity.
     */
    @Override
    public void bm(int i) {
        TTNativePageActivity tTNativePageActivity = (TTNativePageActivity) this.target;
        WeakReference weakReference = TTNativePageActivity.N;
        Intent intent = tTNativePageActivity.getIntent();
        if (intent == null) {
            return;
        }
        boolean replaceDialog = intent.getBooleanExtra("is_replace_dialog", false);
        Reference dialogReference;
        if (replaceDialog && (dialogReference = TTNativePageActivity.N) != null && dialogReference.get() != null) {
            TTNativePageActivity.N.get().bm(false);
            TTNativePageActivity.N.get().bm(com.byazt.gc.e.np(tTNativePageActivity.nh_2), false);
            // Clearing N means a later callback takes the launch branch unless N is set again.
            TTNativePageActivity.N = null;
        } else {
            Intent pageIntent;
            // TTVideoWebPageActivity is chosen only when both checks on nh_2 pass; otherwise
            // TTWebPageActivity is used.
            if (com.byazt.mp.ra.s(tTNativePageActivity.nh_2) && com.byazt.gc.e.j(tTNativePageActivity.nh_2)) {
                pageIntent = new Intent(tTNativePageActivity, TTVideoWebPageActivity.class);
            } else {
                pageIntent = new Intent(tTNativePageActivity, TTWebPageActivity.class);
            }
            // putExtras copies every extra of the incoming intent into the new one,
            // is_replace_dialog included.
            pageIntent.putExtras(intent);
            // A failure to start the page is caught and passed to au.qu with the
            // TTNativePageActivity tag, and the activity still finishes below.
            try {
                com.byazt.kri.qu.bm(tTNativePageActivity.g_3, pageIntent, null);
            } catch (Throwable th) {
                com.byazt.kri.au.qu("TTNativePageActivity", th);
            }
        }
        tTNativePageActivity.finish();
    }

    /**
     * target is an inner Converter, and its result is wrapped with Optional.ofNullable, so a null
     * conversion yields an empty Optional rather than null. IOExceptions from the inner converter
     * propagate, and a value that is not a ResponseBody fails at the cast.
     */
    @Override
    public Object convert(Object value) throws java.io.IOException {
        ResponseBody responseBody = (ResponseBody) value;
        return Optional.ofNullable(((Converter) this.target).convert(responseBody));
    }
}
