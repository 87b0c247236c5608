/*
 * Holds one ad request until the SDK is ready. The fields capture the call, and execute replays it
 * through loadForActivity when mode is 1, or through loadAd for any other mode.
 */
package unnamed;

import android.app.Activity;

/** Runs a request again once the SDK is ready: mode 1 through loadForActivity, 2 through loadAd. */
public final class RetryTask implements RetryAction {
    public final AdRequestHandler loader;
    public final Activity activity;
    public final AdRequestHandler request;
    public final ActivityAdDelegate callback;
    public final int mode;

    public RetryTask(AdRequestHandler loader, Activity activity, AdRequestHandler request, ActivityAdDelegate callback,
            int mode) {
        this.loader = loader;
        this.activity = activity;
        this.request = request;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public AdLoadResult execute() {
        if (mode == 1) {
            // Mode 1 needs the activity to be a BaseAdActivity, or this cast fails.
            return loader.loadForActivity((BaseAdActivity) activity, request, callback);
        }
        return loader.loadAd(activity, request, callback);
    }
}
