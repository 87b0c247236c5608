/*
 * Tracks whether the device stays plugged in with a full battery for ten minutes, and tells a
 * callback each time that on/off state flips. start builds one background HandlerThread and a
 * receiver for battery-changed, power-connected and power-disconnected broadcasts whose callbacks
 * run on that thread, then posts a first check there. readChargingState turns a broadcast or the
 * sticky battery intent into charging-and-full or not, startTimer measures how long that has held,
 * and stopTimer resets it. Shared fields are read and written under lock, and every method here
 * except setChargingState's state comparison swallows any Throwable, so a failure silently skips
 * the step.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 充电满电持续10分钟后通知回调
 */
public final class ChargingFullTracker {
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600,000.
     */
    static final long TARGET_FULL_DURATION_MS = 10L * 60L * 1000L;

    /**
     * Guards every mutable field below; methods copy what they need under it and call the handler
     * or callback only after releasing it.
     */
    public final Object lock = new Object();

    public ChargingReceiver receiver;
    public HandlerThread thread;
    public Handler handler;
    public Context appContext;
    public SwitchCallback listener;

    /**
     * Set once the thread, handler and receiver exist, so later start calls never create a second
     * thread or receiver.
     */
    public boolean initialized;
    public boolean timerStarted;
    /**
     * Caller-supplied time of the first full reading in the current run, reset to 0 by stopTimer.
     */
    public long startTime;
    /**
     * 1 once full charge has lasted the target duration, 0 otherwise; only setChargingState
     * changes it.
     */
    public int chargingState;

    /**
     * Used with a null receiver to read the sticky battery broadcast without subscribing.
     */
    public final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    /**
     * A single instance so removeCallbacks can cancel the one pending re-check before another is
     * posted.
     */
    public final ActionRunnable timeoutRunnable = new ActionRunnable(7, this);

    public static final ChargingFullTracker INSTANCE = new ChargingFullTracker();

    public final void start(Application application, SwitchCallback callback) {
        try {

            Context context = application.getApplicationContext();
            if (context == null) {
                return;
            }

            synchronized (lock) {
                appContext = context;
                listener = callback;

                // A repeated start only swaps in the new context and callback and requests a fresh
                // check.
                if (initialized) {
                    dispatchBatteryIntent(null);
                    return;
                }

                HandlerThread t = new HandlerThread("AdSwitchChargingFullTracker");
                t.start();

                thread = t;
                handler = new Handler(t.getLooper());
                receiver = new ChargingReceiver(this);
                initialized = true;
            }

            // Registration happens outside the lock, after handler and receiver are published, so
            // broadcasts arriving at once can already be posted.
            registerReceiver(context);
            dispatchBatteryIntent(null);
        } catch (Throwable ignored) {
        }
    }

    public final void registerReceiver(Context context) {
        try {
            ChargingReceiver reg;
            Handler h;

            synchronized (lock) {
                reg = receiver;
                h = handler;
            }

            if (reg != null) {
                IntentFilter f = new IntentFilter();
                f.addAction(Intent.ACTION_BATTERY_CHANGED);
                f.addAction(Intent.ACTION_POWER_CONNECTED);
                f.addAction(Intent.ACTION_POWER_DISCONNECTED);
                // Passing the handler makes onReceive run on the background thread instead of the
                // main thread.
                context.registerReceiver(reg, f, null, h);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null intent makes the worker read the sticky battery broadcast itself. Before start the
     * handler is null and the request is dropped.
     */
    public final void dispatchBatteryIntent(Intent intent) {
        try {
            Handler h;
            synchronized (lock) {
                h = handler;
            }

            if (h != null) {
                h.post(new RecordingRunnable(1, this, intent));
            }
        } catch (Throwable ignored) {
        }
    }

    public final void stopTimer() {
        try {
            boolean shouldDisable;
            Handler h;

            synchronized (lock) {
                timerStarted = false;
                startTime = 0L;
                // Captured before the reset so the callback fires only if the state was actually
                // on.
                shouldDisable = (chargingState == 1);
                h = handler;
            }

            // Cancels any pending re-check, so an old countdown cannot turn the state on after
            // charging stopped.
            if (h != null) {
                h.removeCallbacks(timeoutRunnable);
            }

            if (shouldDisable) {
                setChargingState(0);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Example: a first call with now = 1,000 sets startTime to 1,000; a call at 301,000 finds
     * 300,000 elapsed and schedules a re-check in 300,000; a call at 601,000 reaches the target
     * and turns the state on.
     */
    public final void startTimer(long now) {
        try {
            boolean reached;
            Handler h;

            synchronized (lock) {
                if (!timerStarted) {
                    timerStarted = true;
                    startTime = now;
                }

                reached = (now - startTime) >= TARGET_FULL_DURATION_MS;
                h = handler;
            }

            if (reached) {
                setChargingState(1);
            } else if (h != null) {
                // Removing first keeps at most one re-check queued however often this is called.
                h.removeCallbacks(timeoutRunnable);

                // re-check once the remaining full-charge time has passed
                long delay;
                synchronized (lock) {
                    long elapsed = now - startTime;
                    delay = Math.max(0L, TARGET_FULL_DURATION_MS - elapsed);
                }

                h.postDelayed(timeoutRunnable, delay);
            }
        } catch (Throwable ignored) {
        }
    }

    public final Result2 readChargingState(Context context, Intent intent) {
        try {
            String action = (intent != null) ? intent.getAction() : null;

            // A disconnect answers false immediately without reading any battery extras.
            if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                return new Result2(false);
            }

            // For power-connected or a null intent the current values come from the sticky battery
            // broadcast instead.
            Intent batteryIntent = Intent.ACTION_BATTERY_CHANGED.equals(action) ? intent : null;
            if (batteryIntent == null && context != null) {
                batteryIntent = context.registerReceiver(null, batteryFilter);
            }

            if (batteryIntent == null) {
                // Null means nothing could be read, which differs from a definite false.
                return null;
            }

            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // Charging needs a power source plus a charging or full status; full compares level
            // with scale, e.g. 100/100 is full and 99/100 is not, while a missing scale (-1) with
            // level 100 still counts as full.
            boolean charging = (plugged != 0)
                    && (status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL);
            // without a valid scale the level is treated as a percentage
            boolean full = (level >= 0)
                    && (scale > 0 ? (level >= scale) : level >= 100);

            return new Result2(charging && full);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Any value other than 1 means off; the callback gets the same argument on each real change in
     * either direction, and repeats are ignored.
     */
    public final void setChargingState(int state) {
        boolean enabled = (state == 1);

        try {
            SwitchCallback l;
            synchronized (lock) {
                if (chargingState == (enabled ? 1 : 0)) {
                    return;
                }
                chargingState = enabled ? 1 : 0;
                l = listener;
            }

            if (l != null) {
                l.onSwitchEnabled("chargingFull");
            }
        } catch (Throwable ignored) {
        }
    }
}
