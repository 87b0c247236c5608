/*
 * Static entry point that builds one shared AdManager2 and, in the static block, hands it to the
 * config cache, report queue, activation gate and request storage. The other methods check or act
 * on that state. Direct reads and writes of AdManager2 fields happen inside synchronized(m). The
 * cached switch result in initializer, with its source, ttlSeconds and resolvedAt, decides
 * getRetryDelay, isConfigExpired and hasHalfScreenAds. initialize and initAsync run after the
 * privacy agreement, and submitFeedback validates its input before posting on the IO scheduler.
 */
package com.fenrizo.ads.gromore;

import rxhelper.SingleRunner;

import android.content.Context;

import com.fenrizo.gpt.activity.AgreementActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Locale;

import unnamed.ActionSpec;
import unnamed.AdConfig;
import unnamed.AdLifecycle;
import unnamed.AdManager2;
import unnamed.AdPair;
import unnamed.AdReport;
import unnamed.AdRequestHandler;
import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.ConnectivityNotifier;
import unnamed.AdSwitchResult;
import unnamed.EnumValues;
import unnamed.ErrorHandlerConsumer;
import unnamed.EventTracker;
import unnamed.GdtAdListener;
import unnamed.GdtAdListener2;
import unnamed.HotSearchManager;
import unnamed.JsonParser;
import unnamed.OaidProvider;
import unnamed.PeriodicJob;
import unnamed.RetryPredicate;
import unnamed.SdkConfig;
import unnamed.AdSdk;
import unnamed.SdkUtils;
import unnamed.SettingsHolder;
import unnamed.SwitchMap;
import unnamed.UrlBuilder;
import unnamed.SwitchTask;
import unnamed.TtlPolicy;

public abstract class GroMoreSdk {

    /**
     * Created first so the static block below can pass it to the helpers it builds.
     */
    public static final AdManager2 state = new AdManager2();
    public static final AdPair configCache;
    public static final HotSearchManager reporter;
    public static final SettingsHolder activationGate;
    public static final AdRequestHandler storage;

    static {
        OaidProvider oaidProvider = new OaidProvider(state);
        configCache = new AdPair(state, oaidProvider);
        // A second AdPair over the same state and OAID provider, kept only as the manager's
        // pending field.
        AdPair cooldown = new AdPair(state, oaidProvider);
        HotSearchManager manager = new HotSearchManager();
        manager.target = state;
        manager.pending = cooldown;
        // reset casts this RetryPredicate back and passes it to m.initialize, so it must stay a
        // RetryPredicate.
        manager.storage = new RetryPredicate();
        reporter = manager;
        // activationGate is built on reporter; initAsync takes its HotSearchManager from
        // gate.settings.
        activationGate = new SettingsHolder(reporter);
        storage = new AdRequestHandler(state);
    }

    /**
     * Returns a delay in milliseconds. With no cached result, or one whose source is "default", it
     * returns 300000. While the TTL still has time left it returns that time, capped at 300000.
     * Once the TTL has run out it returns 1000. Example: if normalizeTtl keeps 120 s and the
     * result is 30 s old, the delay is 120000 - 30000 = 90000.
     */
    public static long getRetryDelay() {
        AdPair pair = configCache;
        long now = System.currentTimeMillis();
        AdManager2 m = pair.first;
        synchronized (m) {
            AdSwitchResult current = m.initializer;
            if (current == null || "default".equals(current.source)) {
                return 300000L;
            }
            // 剩余有效期 = TTL - 已过去的时间
            long remaining = TtlPolicy.normalizeTtl(m.initializer.ttlSeconds) * 1000L
                    - Math.max(0L, now - m.initializer.resolvedAt);
            // Elapsed time is clamped to 0, so a clock set back before resolvedAt gives the full
            // TTL, still capped at 300000.
            if (remaining > 0L) {
                return Math.min(remaining, 300000L);
            }
        }
        return 1000L;
    }

    /**
     * Severity comes from SwitchMap.types at the index EnumValues.decrementNonZero(subCategory):
     * values 1 to 4 give 1, 5 gives 3, 6 and 7 give 2, and anything else gives 4.
     */
    public static AdReport createEvent(int category, int subCategory, String message) {
        AdReport report = new AdReport(category, subCategory);
        report.message = message;
        int severity;
        switch (SwitchMap.types[EnumValues.decrementNonZero(subCategory)]) {
            case 1:
            case 2:
            case 3:
            case 4:
                severity = 1;
                break;
            case 5:
                severity = 3;
                break;
            case 6:
            case 7:
                severity = 2;
                break;
            default:
                severity = 4;
                break;
        }
        report.severity = severity;
        return report;
    }

    /**
     * Counts as expired when there is no result, its source is "default", resolvedAt is not
     * positive, the clock is earlier than resolvedAt, or the normalized TTL has fully passed.
     * Example: with a normalized TTL of 60 s, a result 59 s old is fresh and one exactly 60 s old
     * is expired, because the check is strict.
     */
    public static boolean isConfigExpired() {
        AdPair pair = configCache;
        long now = System.currentTimeMillis();
        AdManager2 m = pair.first;
        boolean expired;
        synchronized (m) {
            AdSwitchResult current = m.initializer;
            if (current == null || "default".equals(current.source)) {
                return true;
            }
            AdSwitchResult snapshot = m.initializer;
            boolean fresh;
            if (snapshot != null) {
                long fetchedAt = snapshot.resolvedAt;
                int ttl = TtlPolicy.normalizeTtl(snapshot.ttlSeconds);
                fresh = fetchedAt > 0L && now >= fetchedAt && now - fetchedAt < TtlPolicy.normalizeTtl(ttl) * 1000L;
            } else {
                fresh = false;
            }
            expired = !fresh;
        }
        return expired;
    }

    /**
     * Marks connectivity as down, clears the ads flag and the cached switch result, and re-runs
     * initialize with the stored RetryPredicate if the manager was already initialized. It then
     * reschedules PeriodicJob with the manager's context.
     */
    public static void reset() {
        ConnectivityNotifier.setConnected(false);
        AdManager2 m = (AdManager2) reporter.target;
        RetryPredicate settings = (RetryPredicate) reporter.storage;
        synchronized (m) {
            m.adsEnabled = null;
            m.initializer = null;
            if (m.initialized) m.initialize(settings);
        }
        PeriodicJob scheduler = PeriodicJob.INSTANCE;
        Context context;
        // The context is read in its own lock block, so PeriodicJob.schedule runs without holding
        // the manager's lock.
        synchronized (m) {
            context = m.context;
        }
        scheduler.schedule(context, false);
    }

    /**
     * refresh and the read of config share one lock, so the returned AdConfig reflects the refresh
     * just done.
     */
    public static AdConfig getAdRegistry() {
        AdManager2 m = configCache.first;
        AdConfig config;
        synchronized (m) {
            m.refresh();
            config = m.config;
        }
        return config;
    }

    /**
     * Requires an enabled switch result. In any mode but MANUAL it is then true; in MANUAL it is
     * true only if some key starts with "ad_half_", and null keys are skipped. Example: MANUAL
     * with keys ad_splash and ad_half_home gives true; with ad_splash alone it gives false.
     */
    public static boolean hasHalfScreenAds() {
        AdManager2 m = configCache.first;
        synchronized (m) {
            AdSwitchResult current = m.initializer;
            if (current != null && current.enabled) {
                // MANUAL 模式下只有存在 ad_half_ 开头的配置时才返回 true
                if ("MANUAL".equals(current.adMode)) {
                    Iterator iterator = current.keys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (key != null && key.startsWith("ad_half_")) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * refresh runs under the lock, but pair.first.isReady() is called after the lock is released.
     */
    public static boolean isReady() {
        AdPair pair = configCache;
        AdManager2 m = pair.first;
        synchronized (m) {
            m.refresh();
        }
        return pair.first.isReady();
    }

    /**
     * qu() is read before the lock is taken; its value is returned only when the manager is
     * initialized and has a config, and false is returned otherwise.
     */
    public static boolean isInitialized() {
        AdManager2 m = configCache.first;
        boolean sdkReady = AdSdk.manager.qu();
        synchronized (m) {
            if (!m.initialized || m.config == null) {
                return false;
            }
        }
        return sdkReady;
    }

    /**
     * Does nothing unless state is initialized, and prefers the manager's context over the
     * activity's. Every failure path still stores a context (possibly null) in AppContext and
     * returns without throwing.
     */
    public static void initialize(AgreementActivity activity) {
        Context context = null;
        try {
            // If this throws, context is still null, so AppContext is initialized with null.
            context = activity.getApplicationContext();
        } catch (Throwable e) {
            AppContext.init(context);
            return;
        }
        // The privacy policy was read to its end: the switch signal is stored and sent at once.
        SdkUtils.markPrivacyRead(context);
        unnamed.AdSwitchManager.instance.scheduleDelayedRefresh("privacy_read");
        Context appContext;
        EventTracker tracker;
        try {
            AppContext.init(context);
            AdManager2 m = state;
            boolean initialized;
            synchronized (m) {
                initialized = m.initialized;
            }
            // Returns before tracking when state is not initialized, after the privacy flag and
            // delayed refresh above have already run.
            if (!initialized) {
                return;
            }
            synchronized (m) {
                appContext = m.context;
            }
            if (appContext == null) {
                appContext = context;
            }
            if (appContext == null) {
                return;
            }
            AdConfig config = m.getConfig();
            tracker = EventTracker.INSTANCE;
            tracker.init(appContext, config);
        } catch (Throwable e) {
            AppContext.init(context);
            return;
        }
        // The event is tracked in its own try, so a failure is swallowed after AppContext already
        // holds appContext.
        try {
            AppContext.init(appContext);
            tracker.track("privacyRead");
        } catch (Throwable e) {
            // 忽略上报异常
        }
    }

    /**
     * Sends the init outcome to listener through a GdtAdListener2. While init has started but not
     * finished, it is queued as SwitchTask 0. If refresh or checkAdsEnabled throws
     * IllegalStateException, it is reported as an error. If AdSdk.manager.qu() is true, it is
     * flushed at once; otherwise it is queued as SwitchTask 1.
     */
    public static void initAsync(AdLifecycle listener) {
        SettingsHolder gate = activationGate;
        GdtAdListener2 callback = new GdtAdListener2(5, listener);
        HotSearchManager manager = gate.settings;
        try {
            AdManager2 target = (AdManager2) manager.target;
            synchronized (target) {
                target.refresh();
            }
            AdManager2 current = (AdManager2) manager.target;
            boolean pending;
            synchronized (current) {
                pending = current.initStarted && !current.initFinished;
            }
            if (pending) {
                // 初始化进行中，排队等待
                manager.enqueue(new SwitchTask(manager, callback, 0));
                return;
            }
            ((AdManager2) manager.target).checkAdsEnabled();
        } catch (IllegalStateException e) {
            // The code is -2 only for the exact message "Ads are disabled." and -1 for every other
            // IllegalStateException.
            int code = "Ads are disabled.".equals(e.getMessage()) ? -2 : -1;
            String message = AppContext.orDefault(e.getMessage(), "GroMore SDK is not initialized.");
            ((AdLifecycle) callback.holder).onError(code, message);
            return;
        }
        if (AdSdk.manager.qu()) {
            callback.flush();
            return;
        }
        manager.enqueue(new SwitchTask(manager, callback, 1));
    }

    /**
     * Checks the package name, channel and content in that order and stops at the first failure,
     * which goes to MainThreadUtil.reportFailure with code -1; a null context fails the same way.
     * Only a request that passes every check is posted.
     */
    public static void submitFeedback(Context context, ActionSpec request, GdtAdListener callback) {
        Context applicationContext;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = null;
        }
        if (applicationContext == null) {
            MainThreadUtil.reportFailure(callback, -1, "context == null");
            return;
        }
        SdkConfig env = SdkConfig.get(applicationContext, true);
        AdConfig config = env.adConfig;
        String rawPackageName = env.packageName;
        String rawChannel = env.channel;
        String packageName = AppContext.normalize(rawPackageName);
        FeedbackRequest validation;
        // validation holds either an error text or a built request, never both; a null error means
        // the request is ready to send.
        if (packageName == null) {
            validation = new FeedbackRequest("packageName is required", null);
        } else {
            String channel = AppContext.normalize(rawChannel);
            if (channel == null) {
                validation = new FeedbackRequest("channel is required", null);
            } else {
                // The channel is lower-cased with Locale.US, so the result does not depend on the
                // device locale, as with the Turkish dotless i.
                String lowerChannel = channel.toLowerCase(Locale.US);
                String content = AppContext.normalize(request.content);
                if (content == null) {
                    validation = new FeedbackRequest("feedbackContent is required", null);
                } else if (content.length() > 500) {
                    validation = new FeedbackRequest("feedbackContent must be <= 500 characters", null);
                } else {
                    String contact = AppContext.normalize(request.contact);
                    String oaid = null;
                    // The manager's OAID is tried first. The copy cached on disk is read only when
                    // env.enabled is set. Any error leaves oaid null.
                    try {
                        String value = AppContext.normalize(configCache.first.currentOaid(config));
                        if (value == null) {
                            if (!env.enabled) {
                                value = null;
                            } else {
                                value = AppContext.normalize(JsonParser.extractTextContent(env.context));
                            }
                        }
                        oaid = AppContext.normalize(value);
                    } catch (Throwable e) {
                        // oaid 获取失败时不带 oaid 提交
                    }
                    GroMoreFeedbackApi.FeedbackRequest feedbackRequest =
                            new GroMoreFeedbackApi.FeedbackRequest(packageName, lowerChannel, content, oaid, contact);
                    validation = new FeedbackRequest(null, feedbackRequest);
                }
            }
        }
        String error = validation.error;
        if (error != null) {
            MainThreadUtil.reportFailure(callback, -1, error);
        } else {
            String endpoint = UrlBuilder.buildUrl(applicationContext, "/api/client/feedback/submit");
            ConfigLogger.isEnabledFor(config);
            ConfigLogger.isEnabledFor(config);
            // retry(new RetryPredicate()) resubscribes to the submit call on errors, as that
            // predicate decides.
            Single<GroMoreFeedbackApi.FeedbackResponse> single = MainThreadUtil.feedbackApi.submitFeedback(
                    endpoint,
                    validation.request).retry(new RetryPredicate());
            // The request and both consumers run on Schedulers.io(). ApiResponseConsumer takes the
            // response and ErrorHandlerConsumer the error; both are built with 0 and the same
            // callback.
            SingleRunner.subscribe(single.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()),
                    new ApiResponseConsumer(0, config, callback), new ErrorHandlerConsumer(0, callback));
        }
    }
}
