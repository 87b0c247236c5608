/*
 * Handles a successful ad-switch network reply. A 200 reply with data becomes a network result,
 * which is written to the shared-preferences cache under its fingerprint and then applied through
 * AdSwitchManager. A null reply, a reply whose code is not 200, or missing data goes to
 * AdSwitchManager.fallbackToCache instead. Each path calls finishRequest once, so the refresh
 * scheduler is always notified.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AdRequestHandler;
import unnamed.AdSwitchCache;
import unnamed.AdSwitchResult;
import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.SwitchResolution;
import unnamed.UrlBuilder;

public final class AdSwitchResponseHandler implements Consumer {
    public final AdRequestHandler callback;
    public final Context context;
    public final String requestKey;
    public final AdRequestHandler finishCallback;

    public AdSwitchResponseHandler(AdRequestHandler callback, Context context, String requestKey, AdRequestHandler finishCallback) {
        this.callback = callback;
        this.context = context;
        this.requestKey = requestKey;
        this.finishCallback = finishCallback;
    }

    @Override
    public void accept(Object value) {
        GroMoreAdSwitchApi.AdSwitchResponse response = (GroMoreAdSwitchApi.AdSwitchResponse) value;
        ConfigLogger.logTrace();
        Context currentContext = this.context;
        if (response == null) {
            // A null reply is treated as a failure with code -1 and falls back to cache.
            AdSwitchManager.fallbackToCache(-1, "ad switch response is null", this.callback, currentContext, this.requestKey);
            AdSwitchManager.finishRequest(this.finishCallback);
            return;
        }
        ConfigLogger.logTrace();
        if (response.code == 200) {
            GroMoreAdSwitchApi.AdSwitchData data = response.data;
            if (data != null) {
                // Only an explicit TRUE counts as enabled; null or false disables ads.
                boolean enabled = Boolean.TRUE.equals(data.adEnabled);
                Set<String> keys = new LinkedHashSet<>();
                // Config keys are collected only when ads are enabled, blank keys are dropped, and
                // insertion order is kept.
                if (enabled) {
                    Map<String, Integer> configs = data.configs;
                    if (configs != null) {
                        for (String key : configs.keySet()) {
                            if (AppContext.trimOrNull(key) != null) {
                                keys.add(key);
                            }
                        }
                    }
                }

                AdSwitchResult result = new AdSwitchResult(enabled, "network", response.code, AppContext.trimOrNull(response.message), UrlBuilder.normalizeMode(data.adMode), AppContext.trimOrNull(data.mode), AppContext.trimOrNull(data.modeLabel), AppContext.trimOrNull(data.disabledReason), AdSwitchCache.toSeconds(data.ttlSeconds), data.serverTime, System.currentTimeMillis(), keys, this.requestKey);

                SharedPreferences preferences = null;
                try {
                    // The application context is preferred for the preferences file; the given
                    // context is used when that is null, and any exception just skips caching.
                    Context appContext = currentContext != null ? currentContext.getApplicationContext() : null;
                    if (appContext != null) {
                        currentContext = appContext;
                    }
                    if (currentContext != null) {
                        preferences = currentContext.getSharedPreferences("gromore_ad_switch_cache_v2", Context.MODE_PRIVATE);
                    }
                } catch (Throwable ignored) {
                }

                if (preferences != null) {
                    String fingerprint = result.fingerprint;
                    // The cache is written only with a non-blank fingerprint, because that value
                    // is what a later loadCache matches on.
                    if (AppContext.trimOrNull(fingerprint) != null) {
                        try {
                            int ttlSeconds = AdSwitchCache.toSeconds(result.ttlSeconds);
                            Set enabledKeys = enabled ? result.keys : Collections.emptySet();
                            // Disabled results store an empty key list, so a cache hit never
                            // revives keys from an earlier enabled state.
                            SharedPreferences.Editor editor = preferences.edit().putBoolean("ads_enabled", enabled).putString("enabled_ad_keys", AdSwitchCache.gson.toJson(new ArrayList(enabledKeys))).putLong("resolved_at", result.resolvedAt).putInt("ttl_seconds", ttlSeconds).putString("request_fingerprint", fingerprint).putString("ad_mode", result.adMode).putString("mode", result.mode).putString("mode_label", result.modeLabel).putString("disabled_reason", result.disabledReason);
                            Long serverTime = result.serverTime;
                            // server_time is removed when absent, so a value from an earlier reply
                            // does not remain beside the new entry.
                            if (serverTime != null) {
                                editor.putLong("server_time", serverTime);
                            } else {
                                editor.remove("server_time");
                            }

                            editor.apply();
                        } catch (Throwable ignored) {
                        }
                    }
                }

                // A network result is always applied, so the callback's manager completes even if
                // writing the cache failed.
                AdSwitchManager.applyResolution(new SwitchResolution(true, result), this.callback);
                AdSwitchManager.logResult(result);
                AdSwitchManager.finishRequest(this.finishCallback);
                return;
            }
        }

        ConfigLogger.logTrace();
        // A reply whose code is not 200, or a 200 reply with no data, falls back to cache and
        // passes the server's code and message.
        AdSwitchManager.fallbackToCache(response.code, AppContext.orDefault(response.message, "ad switch request failed"), this.callback, currentContext, this.requestKey);
        AdSwitchManager.finishRequest(this.finishCallback);
    }
}
