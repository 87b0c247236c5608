package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reads the last network ad switch result, stored by AdSwitchResponseHandler in the preferences
 * "gromore_ad_switch_cache_v2" under the fingerprint of its request parameters.
 */
public abstract class AdSwitchCache {
    public static final Gson gson = new Gson();

    /**
     * The stored result when it was saved for this fingerprint, else null (also for a null context
     * or fingerprint, or an unreadable entry). An entry stamped later than now (the clock moved
     * back) is not trusted. Its age is not checked here: GroMoreSdk.isConfigExpired asks for a
     * refresh once its lifetime is over.
     */
    public static AdSwitchResult loadCache(Context context, String fingerprint, long now) {
        if (context == null || AppContext.trimOrNull(fingerprint) == null) {
            return null;
        }
        try {
            Context appContext = context.getApplicationContext();
            SharedPreferences prefs = (appContext != null ? appContext : context)
                    .getSharedPreferences("gromore_ad_switch_cache_v2", Context.MODE_PRIVATE);
            if (!fingerprint.equals(prefs.getString("request_fingerprint", null))) {
                return null;
            }
            long resolvedAt = prefs.getLong("resolved_at", 0L);
            if (resolvedAt <= 0L || resolvedAt > now) {
                return null;
            }
            boolean enabled = prefs.getBoolean("ads_enabled", false);
            LinkedHashSet<String> keys = new LinkedHashSet<>();
            List<String> stored = gson.fromJson(prefs.getString("enabled_ad_keys", "[]"), TtlPolicy.CONFIG_TYPE);
            if (enabled && stored != null) {
                for (String key : stored) {
                    if (AppContext.trimOrNull(key) != null) {
                        keys.add(key);
                    }
                }
            }
            Long serverTime = prefs.contains("server_time") ? prefs.getLong("server_time", 0L) : null;
            return new AdSwitchResult(enabled, "cache", 200, null, prefs.getString("ad_mode", null),
                    prefs.getString("mode", null), prefs.getString("mode_label", null),
                    prefs.getString("disabled_reason", null), toSeconds(prefs.getInt("ttl_seconds", 0)),
                    serverTime, resolvedAt, keys, fingerprint);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The lifetime in seconds, with TtlPolicy's default for a missing or non-positive value. */
    public static int toSeconds(Integer ttlSeconds) {
        return TtlPolicy.normalizeTtl(ttlSeconds);
    }
}
