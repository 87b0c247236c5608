package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A sign-in page's view, hidden while the page's web view reloads (ActionRunnable kind 10).
 */
public final class WebViewHolder {
    public View view;
    public Activity activity;
}
