/*
 * Wraps an AdLoadResult that may arrive after callers have already asked to show it. A show
 * request made before setDelegate runs is stored in the pending fields and replayed once a
 * delegate is accepted. destroy releases whichever delegate is held and makes later show calls
 * return false. An instance built with an SdkConfig instead uses the same fields as caches for two
 * device-id lookups, so one instance cannot serve both roles without casts failing. The show,
 * destroy and setDelegate paths lock on this object, while the id lookups do not.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;

import com.fenrizo.ads.gromore.GroMoreSdk;

public final class AdPendingResult implements AdLoadResult {

    // holds either the wrapped AdLoadResult or, for the id lookups, an SdkConfig
    public Object delegate;
    /**
     * In the ad role, once true, show returns false and any delegate passed to setDelegate is
     * destroyed instead of used.
     */
    public boolean destroyed;

    /**
     * True while a show request is waiting; pendingGroup and pendingActivity hold that request's
     * container and activity.
     */
    public boolean initialized;
    public Object pendingGroup;
    public Object pendingActivity;

    public AdPendingResult(SdkConfig config) {
        this.delegate = config;
    }

    public AdPendingResult() {
    }

    @Override
    public boolean showInContainer(ViewGroup group, Activity activity) {
        AdLoadResult loadResult;
        synchronized (this) {
            if (destroyed) {


                return false;
            }
            loadResult = (AdLoadResult) this.delegate;
            // No delegate yet, so the arguments are queued and true only means the request was
            // accepted; a second early call overwrites the first.
            if (loadResult == null) {
                pendingGroup = group;
                pendingActivity = activity;
                initialized = true;
                return true;
            }
        }
        // Runs outside the lock so the delegate's own code never executes while this object's
        // monitor is held.
        return group != null ? loadResult.showInContainer(group, activity) : loadResult.show(activity);
    }

    @Override
    public boolean show(Activity activity) {
        // A null container makes the replay or direct call use the delegate's plain show.
        return showInContainer(null, activity);
    }

    // initialized/pendingActivity cache the android id here
    public String getAndroidId() {
        SdkConfig sdkConfig = (SdkConfig) delegate;
        if (!sdkConfig.enabled) {
            return null;
        }

        // The getClass call only forces a NullPointerException if the shared cache is absent.
        GroMoreSdk.configCache.getClass();
        // The lookup runs once; a null result is cached too, so a failed read is not retried.
        if (!this.initialized) {
            String androidId = null;
            Context context = sdkConfig.context;
            if (context != null) {
                try {
                    // Any Throwable from the settings read is swallowed, leaving the id null.
                    androidId = AppContext.normalizeId(Settings.Secure.getString(context.getContentResolver(), "android_id"));
                } catch (Throwable e) {
                }
            }
            pendingActivity = androidId;
            initialized = true;
        }
        return (String) pendingActivity;
    }

    // destroyed/pendingGroup cache the fallback identifier here
    public String getDeviceIdentifier() {
        SdkConfig sdkConfig = (SdkConfig) delegate;
        AdConfig adConfig = sdkConfig.adConfig;
        // A non-null value from the config cache wins and is returned uncached on every call.
        String resolved = AppContext.normalizeId(GroMoreSdk.configCache.first.currentOaid(adConfig));
        if (resolved != null) {
            return resolved;
        }
        if (!sdkConfig.enabled) {
            return null;
        }
        // The fallback is computed once and cached even when it normalizes to null.
        if (!destroyed) {
            pendingGroup = AppContext.normalizeId(JsonParser.extractTextContent(sdkConfig.context));
            destroyed = true;
        }
        return (String) pendingGroup;
    }

    @Override
    public void destroy() {
        AdLoadResult loadResult;
        synchronized (this) {
            // Repeated calls return here, so the delegate is destroyed at most once by this path.
            if (destroyed) {
                return;
            }
            destroyed = true;
            loadResult = (AdLoadResult) delegate;
            delegate = null;
            initialized = false;
            pendingGroup = null;
            pendingActivity = null;
        }
        // The delegate is destroyed outside the lock and skipped if it already reports itself
        // destroyed.
        if (loadResult != null && !loadResult.isDestroyed()) {
            loadResult.destroy();
        }
    }

    @Override
    public boolean isDestroyed() {
        AdLoadResult loadResult;
        synchronized (this) {
            if (destroyed) {
                return true;
            }
            loadResult = (AdLoadResult) delegate;
        }
        // Also reports true when the held delegate was destroyed directly.
        return loadResult != null && loadResult.isDestroyed();
    }

    public void setDelegate(AdLoadResult delegate) {
        if (delegate != null) {
            Activity activity;
            ViewGroup viewGroup;
            boolean initialized;
            boolean rejected;
            synchronized (this) {
                // Only the first non-null delegate is accepted; later ones, or any after destroy,
                // are destroyed here instead.
                rejected = this.delegate != null || this.destroyed;
                if (rejected) {
                    activity = null;
                    viewGroup = null;
                    initialized = false;
                } else {
                    this.delegate = delegate;
                    // The queued request is copied and cleared under the lock, then replayed
                    // outside it.
                    initialized = this.initialized;
                    activity = (Activity) this.pendingActivity;
                    viewGroup = (ViewGroup) this.pendingGroup;
                    this.initialized = false;
                    this.pendingActivity = null;
                    this.pendingGroup = null;
                }
            }
            if (rejected) {
                if (!delegate.isDestroyed()) {
                    delegate.destroy();
                    return;
                }

            } else if (initialized) {

                if (viewGroup != null) {
                    delegate.showInContainer(viewGroup, activity);
                } else {
                    delegate.show(activity);
                }
            }
        } else {
            // A null delegate is reported through ExceptionThrower with the message "delegate ==
            // null".
            ExceptionThrower.throwIllegalArgument("delegate == null");
        }
    }
}
