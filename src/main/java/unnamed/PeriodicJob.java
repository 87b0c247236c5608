package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenrizo.ads.gromore.GroMoreSdk;

/**
 * Keeps the ad switch fresh while the app is in the foreground: after each result it waits the
 * result's remaining lifetime (GroMoreSdk.getRetryDelay), then asks AdSwitchManager for a refresh.
 * start also starts what the switch request depends on: AdSwitchManager's refresh thread and the
 * charging-full and screen-capture trackers. Fields are guarded by lock.
 */
public final class PeriodicJob {
    public static final PeriodicJob INSTANCE = new PeriodicJob();

    public final Object lock = new Object();
    public HandlerThread thread;
    public Handler handler;
    /** The timer task (ActionRunnable kind 6); also the pending foreground run. */
    public ActionRunnable refreshTask;
    public ActionRunnable pendingRunnable;
    /** start has run. */
    public boolean running;
    /** The job may refresh (it has a context and a thread). */
    public boolean active;
    /** The timer is posted. */
    public boolean scheduled;
    /** The timer has fired and a refresh is due. */
    public boolean due;
    /** A refresh was asked for; the next timer is set by its result. */
    public boolean waitingForSwitch;
    /** A refresh came due in the background and runs when the app returns. */
    public boolean pending;
    /** Started activities, and whether there is one (set by LifecycleDispatcher mode 0). */
    public int refCount;
    public boolean foreground;
    public String reason;

    /** Later calls only replace the context and config. context may be the activity that starts the SDK. */
    public void start(Context context, AdConfig config) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        if (!(appContext instanceof Application)) {
            return;
        }
        Application application = (Application) appContext;
        LifecycleDispatcher callbacks = null;
        synchronized (lock) {
            if (!running) {
                running = true;
                thread = new HandlerThread("GroMorePeriodicJob");
                thread.start();
                handler = new Handler(thread.getLooper());
                refreshTask = new ActionRunnable(6, this);
                pendingRunnable = refreshTask;
                active = true;
                callbacks = new LifecycleDispatcher(0, this);
            }
        }
        AdSwitchManager.instance.init(application, config);
        // The startup request (GroMoreSdk.init) carries these signals; later changes are compared to them.
        AdSwitchManager.instance.updateConfig(SdkUtils.collectSignals(application, config));
        SwitchCallback signals = new SwitchCallback();
        ChargingFullTracker.INSTANCE.start(application, signals);
        ScreenCaptureTracker.INSTANCE.init(application, signals);
        if (callbacks != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
            callbacks.countIfStarted(context);
        }
        schedule(application, false);
    }

    /**
     * A switch result was applied: the timer is set to its remaining lifetime (300 s without a
     * result, 1 s once it has run out).
     */
    public void refresh() {
        arm(false, false);
    }

    /**
     * Sets the timer, at once or after the current result's remaining lifetime, and lets the next
     * switch result set it again (a result is on its way, or may be).
     */
    public void schedule(Context context, boolean now) {
        arm(now, true);
    }

    private void arm(boolean now, boolean waitForSwitch) {
        Handler h;
        Runnable task;
        synchronized (lock) {
            if (!running || handler == null) {
                return;
            }
            h = handler;
            task = refreshTask;
            scheduled = true;
            due = true;
            waitingForSwitch = waitForSwitch;
        }
        h.removeCallbacks(task);
        h.postDelayed(task, now ? 0L : GroMoreSdk.getRetryDelay());
    }

    /** The first activity started: a refresh that came due meanwhile runs now, else the timer is set. */
    public void onForeground() {
        boolean runNow;
        synchronized (lock) {
            runNow = pending;
            pending = false;
        }
        schedule(null, runNow);
    }

    /** An app state change ("foreground"): the signals may have changed, so the switch is checked. */
    public void dispatchState(String state) {
        AdSwitchManager.instance.scheduleDelayedRefresh(state);
    }

    public void trigger(String reason) {
        synchronized (lock) {
            this.reason = reason;
        }
    }

    /**
     * Asks for the refresh that came due; in the background it waits for the next foreground.
     * The timer is set again at once, and again by the switch result.
     */
    public void execute() {
        String why;
        synchronized (lock) {
            if (!active || !due) {
                return;
            }
            due = false;
            if (!foreground) {
                pending = true;
                return;
            }
            why = reason;
        }
        AdSwitchManager.instance.requestRefresh(why);
        schedule(null, false);
    }
}
