package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrizo.gpt.MainActivity;
import com.xuanjikeji.cllq.R;

/**
 * Keeps the address bar, progress bar, navigation buttons and the active tab in step with the
 * page; a main-frame load error shows in webEmptyView. Nothing changes while the WebView is hidden
 * behind the search panel.
 */
public final class BrowserWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public BrowserWebViewClient(MainActivity activity, int kind) {
        this.activity = activity;
    }

    private boolean showing(WebView view) {
        return activity.webActive && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Web pages load in the WebView; other schemes (app links) go to an app that takes them, or
     * nowhere.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("about") || scheme.equalsIgnoreCase("data")
                || scheme.equalsIgnoreCase("javascript") || scheme.equalsIgnoreCase("blob")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // No app takes this link; the page stays.
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!showing(view)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            activity.currentUrl = url;
            activity.setUrlInputText(url);
        }
        activity.webEmptyView.setVisibility(View.GONE);
        activity.webProgressBar.setVisibility(View.VISIBLE);
        activity.updateNavigationButtons();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!showing(view)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            activity.currentUrl = url;
            activity.setUrlInputText(url);
        }
        activity.webProgressBar.setVisibility(View.GONE);
        activity.updateActiveTab(view.getTitle(), activity.currentUrl);
        activity.updateNavigationButtons();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame() || !showing(view)) {
            return;
        }
        activity.webProgressBar.setVisibility(View.GONE);
        activity.webEmptyView.setText(activity.getString(R.string.browser_page_error) + error.getDescription());
        activity.webEmptyView.setVisibility(View.VISIBLE);
    }
}
