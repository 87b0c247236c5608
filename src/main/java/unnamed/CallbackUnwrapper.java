package unnamed;

import android.app.Activity;

/** Checks and casts for Activity.ScreenCaptureCallback (API 34), kept apart from older-API code. */
public abstract class CallbackUnwrapper {
    public static boolean isScreenCaptureCallback(Object callback) {
        return callback instanceof Activity.ScreenCaptureCallback;
    }

    public static Activity.ScreenCaptureCallback asScreenCaptureCallback(Object callback) {
        return (Activity.ScreenCaptureCallback) callback;
    }
}
