package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenrizo.gpt.MainActivity;

/**
 * Progress goes to the top bar's progress bar (hidden at 100); a page title goes into the active
 * tab. Nothing changes while the WebView is hidden behind the search panel.
 */
public final class BrowserWebChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public BrowserWebChromeClient(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.webProgressBar == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        activity.webProgressBar.setProgress(newProgress);
        activity.webProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.lastLoadTitle = title == null ? "" : title;
        if (!activity.webActive || view.getVisibility() != View.VISIBLE) {
            return;
        }
        String url = view.getUrl();
        activity.updateActiveTab(title, TextUtils.isEmpty(url) ? activity.currentUrl : url);
    }
}
