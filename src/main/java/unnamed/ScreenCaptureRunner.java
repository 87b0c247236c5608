/*
 * Runs the given MultiTaskRunnable each time the activity reports a screen capture.
 */
package unnamed;

import android.app.Activity;

public final class ScreenCaptureRunner implements Activity.ScreenCaptureCallback {
    public final MultiTaskRunnable task;

    public ScreenCaptureRunner(MultiTaskRunnable task) {
        this.task = task;
    }

    @Override
    public final void onScreenCaptured() {
        task.run();
    }
}
