package unnamed;

/**
 * Activity states of the ad layer: the app's own activities, the fallback, the tag of the app;
 * primaryState narrows the activities ads act on, feedbackState enables the feedback entry.
 */
public final class ActivityTracker {
    public ActivityState appState;
    public ActivityState fallbackState;
    public Tagged appTag;
    public ActivityState primaryState;
    public ActivityState feedbackState;
}
