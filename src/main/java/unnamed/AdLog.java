package unnamed;

import android.util.Log;

/** Log of the ad layer; debug lines only while logEnabled (from the SDK settings). */
public final class AdLog {
    public static final String TAG = "GroMoreAd";
    public static volatile boolean logEnabled;

    public static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
