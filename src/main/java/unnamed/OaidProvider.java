/*
 * Resolves an OAID. A non-null value normalized from the given key is stored in the shared cache
 * and in private preferences, and a delayed refresh is scheduled when the cache's built key
 * changes. Otherwise fetchOaid is tried, then the cached channel. The config is reported on every
 * path, including when nothing is found.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class OaidProvider {
   public final AdManager2 cache;

   public String fetchOaid(AdConfig config, String source, Context context) {
      String fetched = JsonParser.extractTextContent(context);
      if (fetched == null) {
         return null;
      } else {
         cache.setChannel(fetched);
         AppContext.orDefault(source, "unknown");
         AppContext.formatOaid(config, fetched);
         ConfigLogger.report(config);
         return fetched;
      }
   }

   public String getOaidWithFallback(AdConfig config, String key, Context context) {
      String umeng = AppContext.normalizeOaid(key);
      if (umeng == null) {
         String fallback = fetchOaid(config, "umeng_empty", context);
         if (fallback == null) {
            // The cached channel is read under the cache lock, the same monitor that checkCache
            // uses.
            synchronized (cache) {
               fallback = cache.channel;
            }
         }
         if (fallback != null) {
            cache.setChannel(fallback);
            String message = "Umeng OAID empty or failed; using cached OAID. oaid=".concat(AppContext.formatOaid(config, fallback));
            ConfigLogger.report(config);
            return fallback;
         } else {
            ConfigLogger.report(config);
            return fallback;
         }
      } else {
         // Keys are built before and after storing the new channel so the change test below can
         // compare them.
         String prevKey = cache.buildKey(config);
         cache.setChannel(umeng);
         String newKey = cache.buildKey(config);
         Context appContext = context.getApplicationContext();
         String cachedOaid = AppContext.normalizeOaid(umeng);
         if (appContext != null && cachedOaid != null) {
            // Any failure while persisting to preferences is caught and ignored, so the OAID is
            // still returned.
            try {
               SharedPreferences prefs = appContext.getSharedPreferences("gromore_oaid_cache", Context.MODE_PRIVATE);
               prefs.edit().putString("oaid", cachedOaid).apply();
            } catch (Throwable ignored) {
            }
         }
         AppContext.formatOaid(config, umeng);
         ConfigLogger.report(config);
         // The comparison is null-safe. For example, null then "k" triggers a refresh, null then
         // null does not, and "k" then "k" does not.
         boolean changed = prevKey == null ? newKey != null : !prevKey.equals(newKey);
         if (changed) {
            AdSwitchManager.instance.scheduleDelayedRefresh("oaid");
         }
         return umeng;
      }
   }

   public void checkCache(MultiModeHelper message) {
      synchronized(cache) {
         if (this.cache.config == null) {
            return;
         }
      }

      int level = ConfigLogger.level;
   }

   public OaidProvider(AdManager2 cache) {
      this.cache = cache;
   }
}
