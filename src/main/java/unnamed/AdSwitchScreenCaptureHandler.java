package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs the screen capture and recording callbacks on ScreenCaptureTracker's worker thread. */
public final class AdSwitchScreenCaptureHandler implements Executor {
    public final Handler handler;

    public AdSwitchScreenCaptureHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
