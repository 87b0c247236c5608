package unnamed;

import android.util.Log;
import android.widget.FrameLayout;

import com.fenrizo.gpt.activity.StartActivity;

/**
 * The pre-draw pass after StartActivity.showSplashAd: the container has a size now, so it is laid
 * out at full size and the splash rendered into it. A splash that cannot be rendered ends its slot
 * as if it had closed, instead of leaving a blank screen.
 */
public final class LayoutPreDrawListener implements Runnable {
    public final StartActivity activity;
    public final FrameLayout container;
    public final AdLoadResult view;
    public final int state;

    public LayoutPreDrawListener(StartActivity activity, FrameLayout container, AdLoadResult view, int state) {
        this.activity = activity;
        this.container = container;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void run() {
        StartActivity activity = this.activity;
        activity.containerListener = null;
        if (!activity.isAlive() || activity.splashFinished || !activity.splashActive) {
            return;
        }
        activity.splashState = state;
        boolean shown = false;
        try {
            shown = !view.isDestroyed() && activity.measureLayout(container)
                    && view.showInContainer(container, activity);
        } catch (Throwable throwable) {
            Log.e("GroMoreSplash", "show splash failed", throwable);
        }
        Log.d("GroMoreSplash", "show splash state=" + state + ", shown=" + shown
                + ", container=" + activity.describeContainer());
        if (!shown) {
            activity.onSplashClosed();
        }
    }
}
