package unnamed;

import android.view.WindowManager;

import java.util.function.Consumer;

/** Screen recording state callback (API 35): runs the task when the app becomes visible in a recording. */
public final class AdSwitchScreenRecordConsumer implements Consumer<Integer> {
    public final Runnable task;

    public AdSwitchScreenRecordConsumer(Runnable task) {
        this.task = task;
    }

    @Override
    public void accept(Integer state) {
        if (state != null && state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE) {
            task.run();
        }
    }
}
