package unnamed;

/**
 * Listener base of the loads (full-screen, banner, preload) and the post-close policy that
 * ActivityAdDelegate runs (runActivityTask; kind 15 does nothing). The events keep the names of
 * DefaultCallbacks: onLoaded, onRendered (cached: ready to show), onShown, onClicked, onSkipped,
 * onCompleted, onDismissed (closed); failures come as onLoadFailed and onShowFailed. Every event
 * does nothing unless overridden.
 */
public class EdgeTreatment extends DefaultCallbacks implements AdListenerProxy {
    public EdgeTreatment(int kind) {
        super(kind);
    }

    public void onLoadFailed(int code, String message) {
    }

    @Override
    public void onShowFailed(int code, String message) {
    }

    /** A report event of the loader this listener belongs to. */
    public void onEvent(MultiModeHelper event) {
    }
}
