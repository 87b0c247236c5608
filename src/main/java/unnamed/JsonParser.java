package unnamed;

import android.content.Context;

/** Reads identifiers the reporting layer cached on disk. */
public abstract class JsonParser {
    /**
     * The OAID that OaidProvider cached (preferences "gromore_oaid_cache", key "oaid"), trimmed;
     * null when there is none or the context is null.
     */
    public static String extractTextContent(Context context) {
        if (context == null) {
            return null;
        }
        try {
            Context appContext = context.getApplicationContext();
            return AppContext.normalizeOaid((appContext != null ? appContext : context)
                    .getSharedPreferences("gromore_oaid_cache", Context.MODE_PRIVATE).getString("oaid", null));
        } catch (Throwable e) {
            return null;
        }
    }
}
