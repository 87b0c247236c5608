package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Relays a splash load's outcome. Kind 0 wraps the controller and the inner relay and drops
 * everything once the controller is destroyed; when given an activity and container it shows the
 * loaded ad there. Kind 1 holds the caller's callback and request. The splash loader reports
 * failures as update, as its callback.
 */
public final class ResultRelay extends MultiModeHelper implements AdErrorListener {
    public final Object first;
    public final Object second;
    public Activity activity;
    public ViewGroup container;

    public ResultRelay(int kind, ActivityAdDelegate callback, AdRequestHandler request) {
        super(kind);
        this.first = callback;
        this.second = request;
    }

    public ResultRelay(int kind, AdDisplayController controller, ResultRelay inner) {
        super(kind);
        this.first = controller;
        this.second = inner;
    }

    /** For kind 0: the controller was destroyed, so nothing more is relayed. */
    public boolean isDestroyed() {
        return kind == 0 && ((AdDisplayController) first).isDestroyed();
    }

    public void notifyError(int code, String message) {
        if (kind == 0) {
            if (!isDestroyed()) {
                ((ResultRelay) second).notifyError(code, message);
            }
            return;
        }
        ((ActivityAdDelegate) first).onLoadError(new AdError2(code, 0, message));
    }

    @Override
    public void onError(int code, String message) {
        notifyError(code, message);
    }

    @Override
    public void update(int code, String message) {
        notifyError(code, message);
    }

    public void onLoaded() {
        if (kind == 0) {
            if (isDestroyed()) {
                return;
            }
            ((ResultRelay) second).onLoaded();
            if (activity != null && container != null) {
                ((AdDisplayController) first).showInContainer(container, activity);
            }
            return;
        }
        ((ActivityAdDelegate) first).onStart();
    }

    public void onShown() {
        if (kind == 0) {
            if (!isDestroyed()) {
                ((ResultRelay) second).onShown();
            }
            return;
        }
        ((ActivityAdDelegate) first).onStop();
    }

    public void onClicked() {
        if (kind == 0) {
            if (!isDestroyed()) {
                ((ResultRelay) second).onClicked();
            }
            return;
        }
        ((ActivityAdDelegate) first).onPause();
    }

    public void onClosed() {
        if (kind == 0) {
            if (!isDestroyed()) {
                ((ResultRelay) second).onClosed();
            }
            return;
        }
        ((ActivityAdDelegate) first).onResume();
    }
}
