/*
 * Holds the ad SDK's init state (config, context, switch flags and a channel string) and decides
 * from it whether ads may load. isAdsEnabled and canLoadAds combine the config's own flag with the
 * adsEnabled switch field and initState. initialize uses canLoadAds to decide whether to build an
 * SdkConfig, run SdkLoader.load and set configLoaded. refresh and retry both lead into initialize,
 * while isReady and the check methods read the same fields, most of them under the object's lock.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.adsdk.core.Logger;
import com.adsdk.core.SdkState;
import com.adsdk.live.LiveSdk;
import com.adsdk.loader.SdkLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdManager2 {
    public AdConfig config;
    public Context context;
    /**
     * Only canLoadAds reads this: 0 is treated as 1, and 2 allows ad loading even when adsEnabled
     * is not TRUE.
     */
    public int initState = 1;
    /**
     * Only TRUE counts as enabled, so null (no switch result yet) acts like FALSE in isAdsEnabled
     * and canLoadAds.
     */
    public Boolean adsEnabled;
    public boolean checkConfig;
    /**
     * Set only after the SDK config is stored, so once it is true every later initialize call does
     * nothing.
     */
    public boolean configLoaded;
    public String channel;
    public boolean initialized;
    public AdSwitchResult initializer;
    public boolean liveInitialized;
    public boolean requestPending;
    public boolean debugMode;
    public boolean reportEnabled = true;
    public final ArrayList listeners = new ArrayList<>();
    public Object pendingResult;
    public Object pendingError;
    public boolean initStarted;
    public boolean initFinished;
    public boolean activationStarted;
    /** SDK start (HotSearchManager.start): succeeded, failed, or callers waiting on a start in progress. */
    public boolean started;
    public boolean failed;
    public boolean waiting;
    /** An initAsync waiter arrived while init ran: the SDK starts once the first switch result is in. */
    public boolean deferredInit;

    /** The OAID cached on this state (kept as its channel), or null. */
    public final synchronized String currentOaid(AdConfig adConfig) {
        return channel;
    }

    /** Loads the SDK config once init has its context and config and the switch allows it. */
    public final void refresh() {
        if (this.initialized) {
            initialize(null);
        }
    }

    /** Ready for ad loads: initialized with a config and context, the SDK config loaded, loading allowed. */
    public final synchronized boolean isReady() {
        return this.initialized && this.config != null && this.context != null && this.configLoaded && canLoadAds();
    }

    /** A later init call, after the first one started: loads the SDK config if that has not happened yet. */
    public final void retry(RetryPredicate log) {
        initialize(log);
    }

    public final synchronized void checkAdsEnabled() {
        // The init check runs first, so an uninitialized manager fails there before the enabled
        // check.
        checkInitialized();
        if (!isAdsEnabled()) {
            throw new IllegalStateException("Ads are disabled.");
        }
    }

    public final synchronized void setChannel(String channel) {
        // A channel that normalizes to null is ignored, and the earlier channel stays.
        String normalizedChannel = AppContext.normalize(channel);
        if (normalizedChannel == null) {
            return;
        }
        this.channel = normalizedChannel;
    }

    public final void initialize(RetryPredicate log) {
        // Proceeds only when the context and config are set, the SDK config is not yet loaded and
        // canLoadAds is true; otherwise it returns with no effect.
        if (!this.configLoaded && this.context != null && this.config != null && canLoadAds()) {
            Context context = this.context;
            AdConfig adConfig = this.config;
            // The elapsedRealtime reading taken here is stored under csj_b_st_ts, and a second
            // reading after SdkLoader.load goes under csj_c_i_ts, so the two bracket the loader
            // call.
            long startTime = SystemClock.elapsedRealtime();
            String appId = adConfig.appId;
            String appName = adConfig.appName;
            TrafficGroup trafficGroup = new TrafficGroup();
            trafficGroup.channel = "";
            String trafficChannel = adConfig.trafficChannel;
            // The config's trafficChannel is used only when it is non-empty and matches the
            // 1-to-100-character pattern; otherwise a warning is logged and the group keeps the
            // empty channel.
            if (TextUtils.isEmpty(trafficChannel) ? false : trafficChannel.matches("[A-Za-z0-9-_]{1,100}")) {
                trafficGroup.channel = trafficChannel;
            } else {
                Logger.log("TTMediationSDK",
                        "\u6d41\u91cf\u5206\u7ec4channer\u5b57\u6bb5\u5b58\u5728\u4e0d\u5408\u6cd5\u8f93\u5165");
            }
            ExtraHolder holder = new ExtraHolder(10, false);
            holder.payload = trafficGroup;
            Long startTimestamp = startTime;
            HashMap map = new HashMap<>();
            map.put("csj_b_st_ts", startTimestamp);
            SdkConfig sdkConfig = new SdkConfig();
            sdkConfig.appId = appId;
            sdkConfig.appName = appName;
            sdkConfig.settings = holder;
            sdkConfig.params = map;
            SdkLoader.load(context);
            map.put("csj_c_i_ts", SystemClock.elapsedRealtime());
            SdkHolder.config = sdkConfig;
            SdkConfig current = SdkHolder.config;
            if (context != null) {
                if (current != null) {
                    AppContext.init(context);
                    // Live init extras are passed on only while the SDK has not started, and only
                    // when params holds a Map under live_init.
                    if (!SdkState.isStarted()) {
                        HashMap params = (HashMap) current.params;
                        if (params != null) {
                            Object liveInit = params.get("live_init");
                            if (liveInit instanceof Map) {
                                LiveSdk.instance().setLiveInitExtra((Map) liveInit);
                            }
                        }
                    }
                    // Reached only on this path; after a report of a null context or config the
                    // flag stays false, so a later call tries again.
                    this.configLoaded = true;
                    return;
                }
                ExceptionThrower.report("TTAdConfig is null, please check.");
                return;
            }
            ExceptionThrower.report("Context is null, please check.");
        }
    }

    public final void checkInitialized() {
        if (!this.initialized || this.config == null || this.context == null) {
            ExceptionThrower.throwIllegalState("GroMore SDK is not initialized.");
        }
    }

    public final synchronized AdConfig getConfig() {
        return this.config;
    }

    public final boolean isAdsEnabled() {
        boolean equals;
        synchronized (this) {
            AdConfig adConfig = this.config;
            Boolean bool = this.adsEnabled;
            // Needs a config whose adsEnabled is not FALSE (null passes) and the switch field
            // exactly TRUE; e.g. field TRUE gives true, field null gives false.
            equals = (adConfig == null || Boolean.FALSE.equals(adConfig.adsEnabled) || !Boolean.TRUE.equals(bool)) ? false : true;
        }
        return equals;
    }

    public final boolean canLoadAds() {
        int state = this.initState;
        if (state == 0) {
            state = 1;
        }
        AdConfig adConfig = this.config;
        // A missing config or a FALSE config flag returns false. Example: initState 1 with
        // adsEnabled null gives false, and initState 2 with the same field gives true.
        if (adConfig != null && !Boolean.FALSE.equals(adConfig.adsEnabled)) {
            boolean enabled = Boolean.TRUE.equals(this.adsEnabled);
            if (state == 0) {
                throw null;
            }
            if (state == 2 || enabled) {
                return true;
            }
        }
        return false;
    }

    public final synchronized String buildKey(AdConfig adConfig) {
        // The key is built from the cached channel alone, with the other three inputs null.
        return KeyBuilder.build(null, null, null, this.channel);
    }
}
