package unnamed;

/**
 * Told by the signal trackers (charging-full, screenshot, screen recording) when a signal the ad
 * switch request carries has changed; asks for a switch refresh.
 */
public final class SwitchCallback {
    public void onSwitchEnabled(String signal) {
        AdSwitchManager.instance.scheduleDelayedRefresh(signal);
    }
}
