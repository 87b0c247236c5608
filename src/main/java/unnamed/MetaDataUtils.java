package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Values from the manifest's application meta-data, and the first present value of a list. */
public abstract class MetaDataUtils {

    /** The first value that is non-blank after trimming, trimmed; null when there is none. */
    public static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            String trimmed = AppContext.trimOrNull(value);
            if (trimmed != null) {
                return trimmed;
            }
        }
        return null;
    }

    /** The meta-data value under key as text, or null (also for a null context). */
    public static String readMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? AppContext.trimOrNull(String.valueOf(value)) : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
