/*
 * Decides whether ads are enabled by asking a remote ad-switch endpoint, and falls back to a
 * fingerprinted local cache or a disabled default. requestWithOaid may first start a single
 * background OAID fetch; otherwise it goes straight to performRequest. performRequest checks the
 * locator fields and builds an ordered parameter map. It hashes that map into a fingerprint and
 * applies any cached result at once, then sends the network call. applyResolution pushes a result
 * into the SDK manager, connectivity, consent state and the periodic job, and completes the
 * caller's manager. Every path ends with finishRequest so the refresh scheduler hears back.
 */
package com.fenrizo.ads.gromore;

import network.ApiFactory;
import rxhelper.SingleRunner;

import android.content.Context;
import android.os.Handler;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig;
import unnamed.AdEmptyResult;
import unnamed.AdManager2;
import unnamed.AdRequestHandler;
import unnamed.AdRequestInfo;
import unnamed.AdSwitchCache;
import unnamed.AdSwitchErrorListener;
import unnamed.AdSwitchResult;
import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.ConnectivityNotifier;
import unnamed.ConsentState;
import unnamed.HotSearchManager;
import unnamed.IconLoaderTask;
import unnamed.MultiModeHelper;
import unnamed.PeriodicJob;
import unnamed.RecordingRunnable;
import unnamed.RetryPredicate;
import unnamed.SdkConfig;
import unnamed.SdkUtils;
import unnamed.SwitchConfig;
import unnamed.SwitchResolution;
import unnamed.Tagged;
import unnamed.UrlBuilder;

public abstract class AdSwitchManager {
    public static final GroMoreAdSwitchApi adSwitchApi = ApiFactory.create(GroMoreAdSwitchApi.class);
    /**
     * Process-wide flag: only the first caller that finds no OAID wins the compareAndSet and
     * starts the fetch thread.
     */
    public static final AtomicBoolean oaidFetchStarted = new AtomicBoolean(false);
    public static final AdEmptyResult oaidProvider = new AdEmptyResult(new MultiModeHelper(12));

    /**
     * Returns the first value for which AppContext.trimOrNull is non-null, returning that trimmed
     * form; null when all values fail or none are given.
     */
    public static String firstNonBlank(String... values) {
        for (String value : values) {
            String trimmed = AppContext.trimOrNull(value);
            if (trimmed != null) {
                return trimmed;
            }
        }

        return null;
    }

    /**
     * Used on every failure path. The callback still gets an applied resolution, so its manager
     * finishes initializing even when the network fails.
     */
    public static void fallbackToCache(int code, String message, AdRequestHandler callback, Context context, String fingerprint) {
        String failureMessage = AppContext.orDefault(message, "ad switch request failed");
        ConfigLogger.logTrace();
        if (callback != null) {
            ConfigLogger.logConfig((AdConfig) callback.second);
        }

        // The cache is looked up by fingerprint and current time; a null fingerprint comes from
        // callers that failed before one was computed.
        AdSwitchResult cached = AdSwitchCache.loadCache(context, fingerprint, System.currentTimeMillis());
        long now = System.currentTimeMillis();
        SwitchResolution resolution;
        if (cached != null) {
            // A cache hit is copied unchanged except that its source becomes cache.
            AdSwitchResult fromCache = new AdSwitchResult(cached.enabled, "cache", cached.code, cached.message, cached.adMode, cached.mode, cached.modeLabel, cached.disabledReason, cached.ttlSeconds, cached.serverTime, cached.resolvedAt, cached.keys, cached.fingerprint);
            resolution = new SwitchResolution(true, fromCache);
        } else {
            // With no cache, ads are disabled, with source default, the failure code and message,
            // empty keys and the current time as resolvedAt.
            AdSwitchResult fallback = new AdSwitchResult(false, "default", code, AppContext.orDefault(failureMessage, "ad switch request failed"), null, null, null, null, null, null, now, Collections.emptySet(), null);
            resolution = new SwitchResolution(true, fallback);
        }

        applyResolution(resolution, callback);
        AdSwitchResult result = resolution.result;
        if (result != null) {
            logResult(result);
        }
    }

    public static void finishRequest(AdRequestHandler handler) {
        if (handler != null) {
            // handler.first is the refresh key and handler.second the scheduler; any failure,
            // including a bad cast, is swallowed so callers never see it.
            try {
                unnamed.AdSwitchManager scheduler = (unnamed.AdSwitchManager) handler.second;
                String key = (String) handler.first;
                try {
                    Handler refreshHandler;
                    // The handler is read under the scheduler's lock, and posting happens outside
                    // it.
                    synchronized (scheduler.lock) {
                        refreshHandler = scheduler.refreshHandler;
                    }
                    // Without a handler, or if posting throws, the scheduler is told through
                    // onRefreshError instead of by a posted RecordingRunnable.
                    if (refreshHandler == null) {
                        scheduler.onRefreshError(key);
                        return;
                    }
                    refreshHandler.post(new RecordingRunnable(6, scheduler, key));
                    return;
                } catch (Throwable e) {
                    scheduler.onRefreshError(key);
                    return;
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static void logResult(AdSwitchResult result) {
        if (result == null) {
            return;
        }
        Set keys = result.keys;
        keys.size();
        new TreeSet<>(keys).toString();
        ConfigLogger.logTrace();
    }

    public static void requestWithOaid(Context context, AdRequestInfo info, AdRequestHandler callback, AdRequestHandler finishCallback) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        boolean fetchOaid = false;
        if (appContext != null && AppContext.trimOrNull(info.oaid) == null) {
            AdConfig adConfig = SdkConfig.get(appContext, false).adConfig;
            if (AdEmptyResult.lookup(appContext, adConfig) == null) {
                // Only reached when the request carries no OAID and the lookup finds none.
                fetchOaid = oaidFetchStarted.compareAndSet(false, true);
            }
        }

        if (fetchOaid) {
            try {
                // The request is handed to a background thread named GroMore-OAID-AdSwitch, and
                // this method returns without calling performRequest itself.
                new Thread(new IconLoaderTask(appContext, info, callback, finishCallback, 4), "GroMore-OAID-AdSwitch").start();
                return;
            } catch (Throwable e) {
                ConfigLogger.logTrace();
                performRequest(appContext, info, callback, finishCallback);
                return;
            }
        }
        performRequest(appContext, info, callback, finishCallback);
    }

    /**
     * value must be non-null, since it is unboxed; 1 becomes "1" and any other number, such as 2,
     * becomes "0".
     */
    public static void putFlag(LinkedHashMap<String, String> params, String key, Integer value) {
        params.put(key, value.intValue() == 1 ? "1" : "0");
    }

    /**
     * A null result resets the SDK, while a non-null one updates shared managers. Only an applied
     * resolution with a result completes the callback's manager.
     */
    public static void applyResolution(SwitchResolution resolution, AdRequestHandler callback) {
        AdSwitchResult result = resolution.result;
        if (result != null) {
            HotSearchManager reporter = GroMoreSdk.reporter;
            AdManager2 manager = (AdManager2) reporter.target;
            RetryPredicate predicate = (RetryPredicate) reporter.storage;
            // The result and enabled flag are stored under the manager's lock, and an already
            // initialized manager is re-initialized with the stored predicate.
            synchronized (manager) {
                manager.initializer = result;
                manager.adsEnabled = result.enabled;
                if (manager.initialized) {
                    manager.initialize(predicate);
                }
            }

            boolean enabled = ((AdManager2) reporter.target).isAdsEnabled();
            ConnectivityNotifier.setConnected(enabled);
            ConsentState consentState = ConsentState.INSTANCE;
            AdManager2 current = (AdManager2) reporter.target;
            Context managerContext;
            synchronized (current) {
                managerContext = current.context;
            }
            consentState.update(managerContext, enabled);

            PeriodicJob job = PeriodicJob.INSTANCE;
            refresh: {
                try {
                    Handler handler;
                    synchronized (job.lock) {
                        // The periodic job is refreshed only while it is running and waiting for
                        // the switch. Its scheduled flag is cleared and the pending refresh task
                        // removed before refresh runs, so the refresh is not queued twice.
                        if (!job.running || !job.waitingForSwitch) {
                            break refresh;
                        }
                        job.scheduled = false;
                        handler = job.handler;
                    }
                    if (handler != null) {
                        handler.removeCallbacks(job.refreshTask);
                    }
                    job.refresh();
                } catch (Throwable ignored) {
                }
            }

            // The reporter starts only when ads are enabled and the manager is already
            // initialized; otherwise it is left alone.
            if (enabled) {
                AdManager2 started = (AdManager2) reporter.target;
                boolean initialized;
                synchronized (started) {
                    initialized = started.initialized;
                }
                if (initialized) {
                    reporter.start(null);
                }
            }
        } else {
            // On a cache miss in performRequest the result is null, so this reset runs before the
            // network call.
            GroMoreSdk.reset();
        }

        if (resolution.applied && callback != null && resolution.result != null) {
            HotSearchManager target = (HotSearchManager) ((Tagged) callback.first).value;
            AdManager2 targetManager = (AdManager2) target.target;
            RetryPredicate targetPredicate = (RetryPredicate) target.storage;
            boolean deferred;
            // deferredInit is read and cleared in the same locked block, so at most one caller
            // sees true and calls start.
            synchronized (targetManager) {
                targetManager.initFinished = true;
                targetManager.initialize(targetPredicate);
                deferred = targetManager.deferredInit;
                targetManager.deferredInit = false;
            }
            if (deferred) {
                target.start(null);
            }
        }
    }

    public static void performRequest(Context context, AdRequestInfo info, AdRequestHandler callback, AdRequestHandler finishCallback) {
        // Without a context there is nothing to build or cache against, so the default result is
        // applied and the scheduler notified.
        if (context == null) {
            fallbackToCache(-1, "context == null", callback, null, null);
            finishRequest(finishCallback);
            return;
        }

        SdkConfig config = SdkConfig.get(context, false);
        AdConfig adConfig = config.adConfig;
        Context configContext = config.context;
        String endpoint = AppContext.trimOrNull((String) null);
        if (!AppContext.hasText(endpoint)) {
            endpoint = UrlBuilder.buildUrl(configContext, "/api/client/config/ad-switch");
        }

        String track = firstNonBlank(info.track, adConfig != null ? adConfig.configVersion : null);
        String appMark = firstNonBlank(info.appMark, adConfig != null ? adConfig.appFlavor : null);
        boolean hasTrackPair = track != null && appMark != null;

        HotSearchManager spec;
        // track and appMark must both be set or both be missing; for example, track t1 with no
        // appMark fails here.
        if ((track == null) != (appMark == null)) {
            spec = new HotSearchManager(endpoint, null, "track and appMark must be configured together");
        } else {
            String packageName = firstNonBlank(info.packageName, config.packageName);
            if (packageName == null) {
                // The package name falls back to the context's own package name when neither the
                // request info nor the config gives one.
                packageName = AppContext.trimOrNull(context.getPackageName());
            }

            // Without the track pair, a package name is the only locator left, so missing both is
            // an error.
            if (!hasTrackPair && packageName == null) {
                spec = new HotSearchManager(endpoint, null, "one locator is required: track+appMark or packageName");
            } else {
                String platform = AppContext.trimOrNull("android");
                String system = (platform != null ? platform : "android").toLowerCase(Locale.US);
                String channel = firstNonBlank(info.channel, adConfig != null ? adConfig.channel : null);
                if (channel == null) {
                    spec = new HotSearchManager(endpoint, null, "channel is required");
                } else {
                    // Locale.US keeps lowercasing independent of the device locale, so the channel
                    // value and the fingerprint stay stable.
                    String lowerChannel = channel.toLowerCase(Locale.US);
                    Integer versionCode = config.versionCode;
                    // The config's version code wins; the installed package's code is the
                    // fallback, and it stays null if the lookup throws.
                    if (versionCode == null) {
                        try {
                            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                        } catch (Throwable e) {
                            versionCode = null;
                        }
                    }

                    String versionName = firstNonBlank(null, config.versionName);
                    if (versionName == null) {
                        try {
                            versionName = AppContext.trimOrNull(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
                        } catch (Throwable ignored) {
                        }
                    }

                    // Insertion order fixes the query order; the fingerprint below sorts keys, so
                    // it does not depend on this order.
                    LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
                    if (hasTrackPair) {
                        requestParams.put("track", track);
                        requestParams.put("appMark", appMark);
                    }

                    String appId = firstNonBlank(info.appId, adConfig != null ? adConfig.appId : null);
                    if (appId != null) {
                        requestParams.put("appId", appId);
                    }

                    if (packageName != null) {
                        requestParams.put("packageName", packageName);
                    }

                    requestParams.put("system", system);
                    requestParams.put("channel", lowerChannel);
                    // Only positive version codes are sent, so 0 or a failed lookup leaves the
                    // parameter out.
                    if (versionCode != null && versionCode > 0) {
                        requestParams.put("versionCode", String.valueOf(versionCode));
                    }

                    if (versionName != null) {
                        requestParams.put("versionName", versionName);
                    }

                    SwitchConfig signals = SdkUtils.collectSignals(context, adConfig);
                    String oaid = firstNonBlank(info.oaid, signals.oaid);
                    if (oaid != null) {
                        requestParams.put("oaid", oaid);
                    }

                    // A value set on the request info overrides the collected device signal for
                    // each flag; a null in both throws on unboxing.
                    putFlag(requestParams, "vpnOn", info.vpnOn == null ? signals.vpnOn : info.vpnOn);
                    putFlag(requestParams, "devMode", info.devMode == null ? signals.devMode : info.devMode);
                    // usbMode is always sent as 0 rather than taken from a signal.
                    requestParams.put("usbMode", "0");
                    putFlag(requestParams, "noSim", info.noSim == null ? signals.noSim : info.noSim);
                    putFlag(requestParams, "privacyRead", info.privacyRead == null ? signals.privacyRead : info.privacyRead);
                    putFlag(requestParams, "chargingFull", info.chargingFull == null ? signals.chargingFull : info.chargingFull);
                    putFlag(requestParams, "screenshot", info.screenshot == null ? signals.screenshot : info.screenshot);
                    putFlag(requestParams, "screenRecord", info.screenRecord == null ? signals.screenRecord : info.screenRecord);
                    spec = new HotSearchManager(endpoint, requestParams, null);
                }
            }
        }

        String url = (String) spec.pending;
        String error = (String) spec.target;
        Map<String, String> params = (LinkedHashMap<String, String>) spec.storage;
        // Validation errors skip the network call and use fallbackToCache with no fingerprint.
        if (error != null) {
            ConfigLogger.logTrace();
            fallbackToCache(-1, error, callback, context, null);
            finishRequest(finishCallback);
            return;
        }

        // Fingerprint of the sorted parameters, used as the cache key
        String fingerprint;
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                String key = entry.getKey();
                if (key == null) {
                    key = "";
                }
                // Each key and value is written as length:text; so boundaries stay clear. For
                // example, {system=android, channel=huawei} becomes
                // 7:channel;6:huawei;6:system;7:android;.
                builder.append(key.length()).append(':').append(key).append(';');
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                builder.append(value.length()).append(':').append(value).append(';');
            }

            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (byte b : digest) {
                    // Masking with 0xff stops negative bytes from sign-extending, and %02x keeps
                    // leading zeros, so 32 bytes give 64 hex characters.
                    hex.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                fingerprint = hex.toString();
            } catch (Throwable e) {
                // If SHA-256 is unavailable, the string's hashCode in hex is used instead as a
                // shorter key.
                fingerprint = Integer.toHexString(builder.toString().hashCode());
            }
        } else {
            fingerprint = null;
        }

        AdSwitchResult cached = AdSwitchCache.loadCache(context, fingerprint, System.currentTimeMillis());
        SwitchResolution resolution;
        // A fresh cache entry is applied before the network call, so ads can start from it, and
        // the network response later applies its own result.
        if (cached != null) {
            AdSwitchResult fromCache = new AdSwitchResult(cached.enabled, "cache", cached.code, cached.message, cached.adMode, cached.mode, cached.modeLabel, cached.disabledReason, cached.ttlSeconds, cached.serverTime, cached.resolvedAt, cached.keys, cached.fingerprint);
            resolution = new SwitchResolution(true, fromCache);
        } else {
            resolution = new SwitchResolution(false, null);
        }

        applyResolution(resolution, callback);
        AdSwitchResult result = resolution.result;
        if (result != null) {
            logResult(result);
        }

        String requestMessage = "Request ad switch. endpoint=".concat(ConfigLogger.redact(url));
        ConfigLogger.logTrace();
        if (params != null && !params.isEmpty()) {
            LinkedHashMap<String, String> maskedParams = new LinkedHashMap<>(params);
            String rawOaid = maskedParams.get("oaid");
            if (rawOaid != null) {
                String trimmedOaid = AppContext.trimOrNull(rawOaid);
                String maskedOaid;
                if (trimmedOaid == null) {
                    maskedOaid = "null";
                } else {
                    ConfigLogger.logTrace();
                    maskedOaid = AppContext.mask(trimmedOaid);
                }

                maskedParams.put("oaid", maskedOaid);
            }
        }

        ConfigLogger.logTrace();
        // Both handlers get the same callback, context, fingerprint and finish callback, so
        // success and failure update the same cache entry and scheduler.
        SingleRunner.subscribe(adSwitchApi.getAdSwitch(url, params).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()), new AdSwitchResponseHandler(callback, context, fingerprint, finishCallback), new AdSwitchErrorListener(callback, context, fingerprint, finishCallback));
    }
}
