package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/** Handle of a requested ad: show it (over the activity or in a container) and destroy it. */
public interface AdLoadResult {
    boolean show(Activity activity);

    boolean showInContainer(ViewGroup container, Activity activity);

    void destroy();

    boolean isDestroyed();
}
