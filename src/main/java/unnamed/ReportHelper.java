/*
 * Sends a named report event built from default parameters, the event name and caller extras.
 * report merges these into one ReportParams map in that order, so an extra can override a default
 * or even the name. It then sends the map through an enabled ReportRequest, and logs any Throwable
 * instead of throwing it.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ReportHelper {
    /**
     * Shared mutable map, filled once in the static block and copied into each report's params.
     */
    public static final HashMap DEFAULT_PARAMS = new HashMap<>();
    static {
        // 预设默认参数
        DEFAULT_PARAMS.put("pid", "111");
        DEFAULT_PARAMS.put("type", "1023");
        DEFAULT_PARAMS.put("device", "android");
    }

    public static void report(String name, HashMap extras) {
        if (!TextUtils.isEmpty(name))
            try {
                ReportParams reportParams = new ReportParams();
                HashMap defaults = DEFAULT_PARAMS;
                ((HashMap) reportParams.params).putAll(defaults);
                ((HashMap) reportParams.params).put("name", name);
                // Entries with a null or empty key or value are skipped; a null extras map or a
                // non-String entry throws, and the catch below logs it.
                for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        ((HashMap) reportParams.params).put(key, value);
                    }
                }
                ReportRequest request = new ReportRequest();
                request.enabled = true;
                request.mode = RequestMode.DEFAULT;
                request.environment = AppEnvironment.get().config;
                String url = CommonUtils.buildUrl("");
                Result2 options = new Result2();
                options.enabled = true;
                request.send(url, reportParams, options);
            } catch (Throwable t) {
                SdkUtils.logError(t);
            }
    }
}
