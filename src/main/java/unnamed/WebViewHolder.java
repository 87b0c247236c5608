package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A sign-in page's view, hidden while the page's web view reloads (ActionRunnable kind 10).
 */
public final class WebViewHolder {
    public final View view;
    public final Activity activity;

    public WebViewHolder(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }
}
