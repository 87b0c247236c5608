/*
 * Activity lifecycle callbacks whose work and target type depend on mode: mode 0 drives a
 * PeriodicJob, mode 1 a ScreenCaptureTracker, and any other mode a NetworkMonitor. Mode 0 and the
 * default mode count started activities under the target's lock. They treat a start while not in
 * the foreground as entering it, so the target's foreground work runs only on that change. Mode 1
 * registers screen-capture tracking on start and resume and unregisters it on stop and destroy.
 * countIfStarted lets registering code count an activity that is already started.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public final int mode;
    public final Object target;

    public LifecycleDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    private final void dispatchBundleStarted(Activity activity, Bundle bundle) {
    }

    private final void dispatchCreated(Activity activity, Bundle bundle) {
    }

    private final void dispatchCreatedLate(Activity activity, Bundle bundle) {
    }

    private final void dispatchDestroyed(Activity activity) {
    }

    private final void dispatchPaused(Activity activity) {
    }

    private final void dispatchPreDestroyed(Activity activity) {
    }

    private final void dispatchPreStopped(Activity activity) {
    }

    private final void dispatchResumed(Activity activity) {
    }

    private final void dispatchStarted(Activity activity) {
    }

    private final void dispatchStopped(Activity activity) {
    }

    private final void dispatchPreCreated(Activity activity, Bundle bundle) {
    }

    private final void dispatchSaveState(Activity activity, Bundle bundle) {
    }

    private final void dispatchSaveStateExtra(Activity activity, Bundle bundle) {
    }

    /**
     * For the code that registers these callbacks: an activity that is already started then (on a
     * first launch the SDK starts from the agreement click) counts as started, as its start would have.
     */
    public final void countIfStarted(Context context) {
        if (context instanceof LifecycleOwner
                && ((LifecycleOwner) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            onActivityStarted((Activity) context);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        int mode = this.mode;
        // Mode 0 (the ad switch job): each new screen follows the switch's FLAG_SECURE decision.
        if (mode == 0 && activity instanceof androidx.appcompat.app.AppCompatActivity) {
            SdkUtils.applySecureFlag((androidx.appcompat.app.AppCompatActivity) activity);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                ((ScreenCaptureTracker) this.target).unregisterScreenCapture(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        int mode = this.mode;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                ((ScreenCaptureTracker) this.target).registerScreenCapture(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int mode = this.mode;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        int mode = this.mode;
        boolean changed = false;
        switch (mode) {
            case 0:
                try {
                    synchronized (((PeriodicJob) target).lock) {
                        PeriodicJob periodicJob = (PeriodicJob) target;
                        // The count rises on every start, but foreground flips only when it was
                        // false; with two activities started, only the first one triggers
                        // onForeground.
                        periodicJob.refCount++;
                        if (!periodicJob.foreground) {
                            periodicJob.foreground = true;
                            changed = true;
                        }
                    }
                    // onForeground and dispatchState run outside the lock, and any Throwable from
                    // this branch is caught and dropped rather than passed to the lifecycle
                    // caller.
                    if (changed) {
                        PeriodicJob periodicJob = (PeriodicJob) target;
                        periodicJob.onForeground();
                        periodicJob.dispatchState("foreground");
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                ((ScreenCaptureTracker) target).registerScreenCapture(activity);
                return;
            default:
                NetworkMonitor networkMonitor = (NetworkMonitor) target;
                synchronized (networkMonitor.lock) {
                    networkMonitor.startedCount++;
                    if (!networkMonitor.foreground) {
                        networkMonitor.foreground = true;
                        changed = true;
                    }
                }
                // flush runs only on the change to foreground, outside the lock; unlike mode 0,
                // this branch has no try block, so its exceptions propagate.
                if (changed) {
                    networkMonitor.flush("foreground");
                }
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        int mode = this.mode;
        boolean changed = false;
        switch (mode) {
            case 0:
                try {
                    synchronized (((PeriodicJob) target).lock) {
                        PeriodicJob periodicJob = (PeriodicJob) target;
                        // Clamped at zero, so a stop with no counted start, e.g. one for an
                        // activity started before registration and not passed to countIfStarted,
                        // leaves the count at 0 instead of -1.
                        periodicJob.refCount = Math.max(0, periodicJob.refCount - 1);
                        // Leaving the foreground needs both the last started activity gone and the
                        // flag still set, so further stops at zero do nothing.
                        if (periodicJob.refCount == 0 && periodicJob.foreground) {
                            changed = true;
                        }
                    }
                    if (changed) {
                        final PeriodicJob periodicJob = (PeriodicJob) target;
                        Handler handler;
                        // The flag and the pending marker are cleared in a second locked block,
                        // where the handler is also read so its pendingRunnable can be removed
                        // outside the lock.
                        synchronized (periodicJob.lock) {
                            periodicJob.foreground = false;
                            periodicJob.pending = false;
                            handler = periodicJob.handler;
                        }
                        if (handler != null) {
                            handler.removeCallbacks(periodicJob.pendingRunnable);
                        }
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                ((ScreenCaptureTracker) target).unregisterScreenCapture(activity);
                return;
            default:
                NetworkMonitor networkMonitor = (NetworkMonitor) target;
                synchronized (networkMonitor.lock) {
                    // Same clamp as mode 0; reaching zero clears the foreground flag, but unlike
                    // the start path it triggers no flush.
                    networkMonitor.startedCount = Math.max(0, networkMonitor.startedCount - 1);
                    if (networkMonitor.startedCount == 0) {
                        networkMonitor.foreground = false;
                    }
                }
                return;
        }
    }
}
