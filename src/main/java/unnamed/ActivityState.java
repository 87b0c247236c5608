package unnamed;

import android.app.Activity;
import android.app.Application;

import com.fenrizo.gpt.App;

/**
 * Activity filter of the tracker config and request check of the ad facade. Built with the App it
 * accepts that app's live activities; built with a mode it accepts any live activity.
 */
public final class ActivityState {
    public final Application application;

    public ActivityState(App app) {
        this.application = app;
    }

    public ActivityState(int mode) {
        this.application = null;
    }

    public boolean accepts(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && (application == null || activity.getApplication() == application);
    }

    /** Null when the request may go on, else the error of the first failing check. */
    public AdError2 checkRequest(AdRequestHandler request) {
        return AdRequestValidator.validate((AdError2) request.first, (String) request.second);
    }
}
