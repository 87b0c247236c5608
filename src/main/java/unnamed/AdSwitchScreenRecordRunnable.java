package unnamed;

import android.app.Application;

/**
 * The app was seen in a screen recording: turns ScreenCaptureTracker's screen-record switch on,
 * stores it ("screen_record") and tells the tracker's callback on the first change.
 */
public final class AdSwitchScreenRecordRunnable implements Runnable {
    public final ScreenCaptureTracker tracker;
    public final Application application;

    public AdSwitchScreenRecordRunnable(int kind, ScreenCaptureTracker tracker, Application application) {
        this.tracker = tracker;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            SwitchCallback callback;
            synchronized (tracker.lock) {
                if (tracker.screenRecordSwitch == 1) {
                    ScreenCaptureTracker.markSignal(application, "screen_record");
                    return;
                }
                tracker.screenRecordSwitch = 1;
                callback = tracker.callback;
            }
            ScreenCaptureTracker.markSignal(application, "screen_record");
            if (callback != null) {
                callback.onSwitchEnabled("screenRecord");
            }
        } catch (Throwable ignored) {
        }
    }
}
