/*
 * Process-wide singleton that keeps two 0/1 switches, one for screenshots and one for screen
 * recording, mirrored in a private SharedPreferences file. Within this class a switch is only ever
 * raised to 1. init stores the application and, on the first call only, starts a worker
 * HandlerThread whose handler runs the capture and recording callbacks. It then registers an
 * activity-lifecycle dispatcher and, on API 35+ with permission, a screen-recording callback. Each
 * registration is claimed by a boolean flag, and a failure clears that flag so a later init
 * retries it. Per-activity capture callbacks on API 34+ are kept in an identity map so they can be
 * unregistered. Shared fields are guarded by lock, while platform calls run outside it. Every
 * method here swallows Throwable.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import java.util.IdentityHashMap;

public final class ScreenCaptureTracker {

    public static final ScreenCaptureTracker INSTANCE = new ScreenCaptureTracker();

    public final Object lock = new Object();
    public Application application;
    public SwitchCallback callback;
    public AdSwitchScreenCaptureHandler captureHandler;
    public LifecycleDispatcher lifecycleCallbacks;
    public HandlerThread workerThread;
    /**
     * Set only by the first init, after the worker thread, handler and dispatcher exist. Capture
     * and recording registration check it again after calling the platform.
     */
    public boolean initialized;
    public boolean lifecycleRegistered;
    public boolean recordingCallbackRegistered;
    public int screenshotSwitch;
    public int screenRecordSwitch;
    /**
     * Keyed by object identity, so each Activity maps to its own wrapper regardless of equals. It
     * holds the wrapper needed later to unregister.
     */
    public final IdentityHashMap captureCallbacks = new IdentityHashMap();

    // Returns 1 if the persisted switch signal for the key is set, else 0
    public static int readSignal(Context context, String key) {
        // A null context, a null application context, or any failure while getting the preferences
        // yields 0 instead of an exception.
        SharedPreferences preferences = null;
        try {
            Context applicationContext;
            if (context != null) {
                applicationContext = context.getApplicationContext();
            } else {
                applicationContext = null;
            }
            if (applicationContext != null) {
                preferences = applicationContext.getSharedPreferences("gromore_ad_switch_signals", Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            // ignore
        }
        if (preferences != null) {
            try {
                if (preferences.getBoolean(key, false)) {
                    return 1;
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return 0;
    }

    /**
     * Writes the key as true to the same file readSignal reads; apply commits it asynchronously. A
     * null context or any failure is silently dropped.
     */
    public static void markSignal(Context context, String key) {
        SharedPreferences preferences = null;
        try {
            Context applicationContext;
            if (context != null) {
                applicationContext = context.getApplicationContext();
            } else {
                applicationContext = null;
            }
            if (applicationContext != null) {
                preferences = applicationContext.getSharedPreferences("gromore_ad_switch_signals", Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            // ignore
        }
        if (preferences != null) {
            try {
                preferences.edit().putBoolean(key, true).apply();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public final void init(Application application, SwitchCallback switchCallback) {
        try {
            Context context = application.getApplicationContext();
            Application app = null;
            // Proceeds only when the application context is an Application; otherwise nothing is
            // stored or registered.
            if (context instanceof Application) {
                app = (Application) context;
            }
            if (app == null) {
                return;
            }
            boolean lifecycleNeedsRegister = false;
            boolean recordingNeedsRegister = false;
            synchronized (this.lock) {
                this.application = app;
                this.callback = switchCallback;
                // Math.max stops a switch already at 1 in memory from being lowered by a stored 0:
                // max(1, 0) stays 1.
                this.screenshotSwitch = Math.max(this.screenshotSwitch, readSignal(context, "screenshot"));
                this.screenRecordSwitch = Math.max(this.screenRecordSwitch, readSignal(context, "screen_record"));
                // Later calls skip this block and only replace application and callback, keeping
                // the same worker thread and handler.
                if (!this.initialized) {
                    HandlerThread handlerThread = new HandlerThread("AdSwitchScreenBehaviorTracker");
                    this.workerThread = handlerThread;
                    handlerThread.start();
                    Handler workerHandler = new Handler(handlerThread.getLooper());
                    this.captureHandler = new AdSwitchScreenCaptureHandler(workerHandler);
                    this.lifecycleCallbacks = new LifecycleDispatcher(1, this);
                    this.initialized = true;
                }
                // The flags are claimed inside the lock so concurrent init calls register each
                // callback only once. The register methods reset a flag to false on failure.
                lifecycleNeedsRegister = !this.lifecycleRegistered;
                this.lifecycleRegistered = true;
                recordingNeedsRegister = !this.recordingCallbackRegistered;
                this.recordingCallbackRegistered = true;
            }
            // Registration runs outside the lock because it calls into the platform.
            if (lifecycleNeedsRegister) {
                registerLifecycle(app);
            }
            if (recordingNeedsRegister) {
                registerRecordingCallback(app);
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * A switch already at 1 in memory is returned without a preference read. Otherwise storage is
     * read, and a stored 1 is cached so later calls take the fast path.
     */
    public final int isScreenshotEnabled(Context context) {
        try {
            Object l = this.lock;
            synchronized(l) {
                if (this.screenshotSwitch == 1) {
                    return 1;
                }
            }
            int raw = readSignal(context, "screenshot");
            if (raw == 1) {
                synchronized(l) {
                    this.screenshotSwitch = 1;
                }
                return 1;
            }
            // raw can only be 0 at this point.
            return raw;
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Same memory-then-storage pattern as isScreenshotEnabled, using the screen_record key.
     */
    public final int isScreenRecordEnabled(Context context) {
        try {
            Object l = this.lock;
            synchronized(l) {
                if (this.screenRecordSwitch == 1) {
                    return 1;
                }
            }
            int raw = readSignal(context, "screen_record");
            if (raw == 1) {
                synchronized(l) {
                    this.screenRecordSwitch = 1;
                }
                return 1;
            }
            return raw;
        } catch (Throwable t) {
            return 0;
        }
    }

    public final void registerScreenCapture(Activity activity) {
        try {
            // Capture callbacks need API 34 and a granted DETECT_SCREEN_CAPTURE permission, where
            // 0 is PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT < 34 || activity == null) return;
            if (activity.checkSelfPermission("android.permission.DETECT_SCREEN_CAPTURE") != 0) return;
            Object l = this.lock;
            AdSwitchScreenCaptureHandler h;
            synchronized(l) {
                if (!this.initialized) return;
                // An activity already in the map is skipped, so repeated calls register it only
                // once.
                if (this.captureCallbacks.containsKey(activity)) return;
                h = this.captureHandler;
            }
            if (h == null) return;
            MultiTaskRunnable captureRunnable = new MultiTaskRunnable(1, this, activity);
            ScreenCaptureRunner wrapper = new ScreenCaptureRunner(captureRunnable);
            // The platform registration runs outside the lock. Both initialized and the map are
            // checked again before the wrapper is stored.
            activity.registerScreenCaptureCallback(h, wrapper);
            synchronized(l) {
                if (this.initialized && !this.captureCallbacks.containsKey(activity)) {
                    this.captureCallbacks.put(activity, wrapper);
                    return;
                }
            }
            // Tracker was reset or another callback won the race: undo the registration
            if (CallbackUnwrapper.isScreenCaptureCallback(wrapper)) {
                activity.unregisterScreenCaptureCallback(CallbackUnwrapper.asScreenCaptureCallback(wrapper));
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    public final void unregisterScreenCapture(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT < 34 || activity == null) return;
            Object l = this.lock;
            Object callback;
            synchronized(l) {
                // The wrapper is removed under the lock, so only one caller gets it and
                // unregisters it. An activity that was never registered returns quietly.
                callback = this.captureCallbacks.remove(activity);
            }
            if (callback == null) return;
            if (!CallbackUnwrapper.isScreenCaptureCallback(callback)) return;
            activity.unregisterScreenCaptureCallback(CallbackUnwrapper.asScreenCaptureCallback(callback));
        } catch (Throwable e) {
            // ignore
        }
    }

    public final void registerRecordingCallback(Application application) {
        int sdkInt;
        WindowManager wm;
        AdSwitchScreenRecordConsumer consumer;
        try {
            sdkInt = Build.VERSION.SDK_INT;
            boolean granted = false;
            // Below API 35, granted stays false, so the method only clears the flag and returns.
            if (sdkInt >= 35) {
                try {
                    granted = application.checkSelfPermission("android.permission.DETECT_SCREEN_RECORDING") == PackageManager.PERMISSION_GRANTED;
                } catch (Throwable e) {
                    granted = false;
                }
            }
            if (!granted) {
                synchronized(lock) {
                    recordingCallbackRegistered = false;
                }
                return;
            }
            // A missing window manager, or a handler that init has not created yet, also clears
            // the flag.
            wm = (WindowManager) application.getSystemService("window");
            Object l = this.lock;
            AdSwitchScreenCaptureHandler h;
            synchronized(l) {
                h = this.captureHandler;
            }
            if (wm == null || h == null) {
                synchronized(l) {
                    recordingCallbackRegistered = false;
                }
                return;
            }
            AdSwitchScreenRecordRunnable recordRunnable = new AdSwitchScreenRecordRunnable(2, this, application);
            consumer = new AdSwitchScreenRecordConsumer(recordRunnable);
            int status = wm.addScreenRecordingCallback(h, consumer);
            // If recording is already visible when the callback is added, the runnable runs at
            // once instead of waiting for a change.
            if (status == WindowManager.SCREEN_RECORDING_STATE_VISIBLE) {
                recordRunnable.run();
            }
            // The normal exit keeps the callback. Leaving this block means initialized was false,
            // and the code after the try removes the callback again.
            synchronized(l) {
                if (this.initialized) {
                    return;
                }
            }
        } catch (Throwable e) {
            // Any exception clears the flag so the next init tries registration again.
            synchronized(lock) {
                recordingCallbackRegistered = false;
            }
            return;
        }
        // Tracker is no longer initialized: drop the callback again
        if (sdkInt >= 35) {
            try {
                wm.removeScreenRecordingCallback(consumer);
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public final void registerLifecycle(Application application) {
        try {
            Object l = this.lock;
            LifecycleDispatcher dispatcher;
            synchronized(l) {
                dispatcher = this.lifecycleCallbacks;
            }
            // A null dispatcher means init has not created it yet. The flag is cleared so a later
            // init retries.
            if (dispatcher == null) {
                Object l2 = this.lock;
                synchronized(l2) {
                    lifecycleRegistered = false;
                }
                return;
            }
            // If this call throws, the catch below also clears the flag.
            application.registerActivityLifecycleCallbacks(dispatcher);
        } catch (Throwable e) {
            Object l2 = this.lock;
            synchronized(l2) {
                lifecycleRegistered = false;
            }
        }
    }
}
