package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Locale;

/** Addresses of the app's backend and the ad switch's mode text. */
public abstract class UrlBuilder {
    public static final String BASE_URL_KEY = "com.fenrizo.ads.BACKEND_BASE_URL";

    /** The backend host named in the code, used when the manifest sets no base address. */
    public static final String DEFAULT_BASE_URL = "https://track.collector.example";

    /**
     * The backend address of path: the manifest meta-data com.fenrizo.ads.BACKEND_BASE_URL when set
     * (trailing slashes dropped), else the default host. A null context gives the default host.
     */
    public static String buildUrl(Context context, String path) {
        String base = null;
        if (context != null) {
            try {
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                base = metaData == null ? null : AppContext.trimOrNull(metaData.getString(BASE_URL_KEY));
            } catch (Throwable ignored) {
            }
        }
        if (base == null) {
            base = DEFAULT_BASE_URL;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    /** The ad mode in upper case ("manual" gives "MANUAL"), or null when blank. */
    public static String normalizeMode(String mode) {
        String trimmed = AppContext.trimOrNull(mode);
        return trimmed == null ? null : trimmed.toUpperCase(Locale.US);
    }
}
