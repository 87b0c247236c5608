/*
 * Runs one of five small tasks chosen by kind, with target as the object acted on and argument as
 * its input. Kind 0 keeps a swipe-dismiss settle going, kind 1 records a screenshot signal, kind 2
 * hands a mediation init config to its handler, kind 3 shows a splash ad into a container, and any
 * other kind calls auth's e with a string. The casts rely on the constructor pairing kind with
 * matching target and argument types. A mismatch throws ClassCastException when the task runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.google.android.material.behavior.SwipeDismissBehavior;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Always builds kind 0; the boolean is not stored.
     */
    public MultiTaskRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean unusedFlag) {
        this.kind = 0;
        this.target = swipeDismissBehavior;
        this.argument = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
                // Re-posts itself every animation frame while settling continues. It stops once
                // the helper is null or finished (the behavior's drag helper itself is package-private).
                if (swipeDismissBehavior.getDragState() == ViewDragHelper.STATE_SETTLING) {
                    ((View) this.argument).postOnAnimation(this);
                    return;
                }
                return;
            case 1:
                ScreenCaptureTracker screenCaptureTracker = (ScreenCaptureTracker) this.target;
                // Prefers the activity's application context and falls back to the tracker's
                // stored application, which is read under its lock.
                Context context = null;
                Activity activity = (Activity) this.argument;
                try {
                    if (activity != null) {
                        context = activity.getApplicationContext();
                    }
                    if (context == null) {
                        synchronized (screenCaptureTracker.lock) {
                            context = screenCaptureTracker.application;
                        }
                    }
                    SwitchCallback switchCallback;
                    // Reading and setting screenshotSwitch in one locked block means only the run
                    // that moves it from another value to 1 fetches the callback.
                    synchronized (screenCaptureTracker.lock) {
                        int currentSwitch = screenCaptureTracker.screenshotSwitch;
                        if (currentSwitch == 1) {
                            ScreenCaptureTracker.markSignal(context, "screenshot");
                            // When the switch is already on, the signal is still recorded, but the
                            // callback is not invoked again.
                            return;
                        }
                        screenCaptureTracker.screenshotSwitch = 1;
                        switchCallback = screenCaptureTracker.callback;
                    }
                    // The signal and the callback run after the lock is released, so neither runs
                    // while holding the tracker's lock.
                    ScreenCaptureTracker.markSignal(context, "screenshot");
                    if (switchCallback != null) {
                        switchCallback.onSwitchEnabled("screenshot");
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 2:
                MediationInitHandler initHandler = (MediationInitHandler) this.target;
                initHandler.handle((MediationInitConfig) this.argument);
                return;
            case 3:
                GdtSplashBridge gdtSplashBridge = (GdtSplashBridge) this.target;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                // Nothing happens until the bridge has a splashAd.
                if (gdtSplashBridge.splashAd != null) {
                    // Earlier children are cleared before the ad is shown into the container.
                    viewGroup.removeAllViews();
                    Context viewContext = viewGroup.getContext();
                    if (viewContext instanceof Activity) {
                        ViewGroup contentView = (ViewGroup) ((Activity) viewContext).findViewById(android.R.id.content);
                        if (viewGroup.getParent() == null) {
                            // Temporarily attach the container invisibly so the ad can be shown into it.
                            if (contentView != null) {
                                viewGroup.setAlpha(0.0f);
                                contentView.addView(viewGroup);
                            }
                            gdtSplashBridge.show(viewGroup);
                            if (contentView != null) {
                                contentView.removeView(viewGroup);
                                viewGroup.setAlpha(1.0f);
                                return;
                            }
                            return;
                        }
                    }
                    // A container that already has a parent, or whose context is not an Activity,
                    // is shown into directly.
                    gdtSplashBridge.show(viewGroup);
                    return;
                }
                return;
            default:
                com.baidu.oauth.sdkbqt.auth.i auth = (com.baidu.oauth.sdkbqt.auth.i) this.target;
                // The call is skipped once f is set.
                if (!auth.f) {
                    com.baidu.oauth.sdkbqt.auth.i.e(auth, (String) this.argument);
                    return;
                }
                return;
        }
    }

    /**
     * General constructor: target and argument must match the types run casts them to for this
     * kind.
     */
    public MultiTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
