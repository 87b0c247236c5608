/*
 * Wraps another ad event listener and forwards every callback to it when it is non-null. It also
 * adds two one-shot side effects tied to an activity. On the first onStop, it reads the error held
 * in the holder's first slot and, unless the policy kind is 15, runs an AdResultTask with that
 * error's code and message and with whether the code is 1, 2 or 3, on the main thread. On
 * whichever comes first of onResume and reset, it asks the policy to run its activity task. Two
 * atomic flags make each side effect fire at most once, even when callbacks arrive on different
 * threads.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityAdDelegate extends AdEventListener {

    public final Activity activity;
    public final AdRequestHandler holder;
    public final AdEventListener delegate;
    public final EdgeTreatment policy;
    /**
     * Guards the onStop result task; compareAndSet lets only the first stop through, so repeated
     * stops only forward to the delegate.
     */
    public final AtomicBoolean startedFlag = new AtomicBoolean(false);
    /**
     * Shared by onResume and reset, so only the first of the two calls policy.runActivityTask.
     */
    public final AtomicBoolean finishedFlag = new AtomicBoolean(false);

    public ActivityAdDelegate(Activity activity, AdRequestHandler holder, AdEventListener delegate, EdgeTreatment policy) {
        this.activity = activity;
        this.holder = holder;
        this.delegate = delegate;
        this.policy = policy;
    }

    @Override
    public final void onLoadError(AdError2 error) {
        if (delegate != null) {
            delegate.onLoadError(error);
        }
    }

    @Override
    public final void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public final void onEvent(int i, String s, boolean z) {
        if (delegate != null) {
            delegate.onEvent(i, s, z);
        }
    }

    @Override
    public final void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
        if (startedFlag.compareAndSet(false, true)) {
            // With no holder or no stored error, the code is 0 and the message null, and 0 does
            // not count as a known code. For example, code 2 gives knownCode true and code 4 gives
            // false.
            AdError2 errA = holder != null ? (AdError2) holder.first : null;
            int errorCode = errA != null ? errA.code : 0;
            AdError2 errB = holder != null ? (AdError2) holder.first : null;
            String errorMsg = errB != null ? errB.message : null;
            boolean knownCode = errorCode == 1 || errorCode == 2 || errorCode == 3;
            // Kind 15 skips the task, but startedFlag is already set, so no later stop will run it
            // either.
            switch (policy.kind) {
                case 15:
                    break;
                default: {
                    Handler mainHandler = MainThread.handler;
                    AdResultTask task = new AdResultTask(activity, errorCode, errorMsg, knownCode);
                    // run directly on the main thread, otherwise hand over to it
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task.run();
                        break;
                    }
                    mainHandler.post(task);
                    break;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
        if (finishedFlag.compareAndSet(false, true)) {
            policy.runActivityTask(activity);
        }
    }

    @Override
    public final void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public final void reset() {
        if (delegate != null) {
            delegate.reset();
        }
        if (finishedFlag.compareAndSet(false, true)) {
            policy.runActivityTask(activity);
        }
    }

    @Override
    public final void onStateChanged(AdError2 state) {
        if (delegate != null) {
            delegate.onStateChanged(state);
        }
    }

    @Override
    public final void onRecycle() {
        if (delegate != null) {
            delegate.onRecycle();
        }
    }

    @Override
    public final void onScroll(float deltaX, float deltaY) {
        if (delegate != null) {
            delegate.onScroll(deltaX, deltaY);
        }
    }
}
