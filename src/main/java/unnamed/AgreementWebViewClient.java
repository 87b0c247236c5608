package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrizo.gpt.activity.AgreementActivity;

/**
 * WebViewClient of the agreement page. A page shorter than the screen never scrolls, so the check
 * for a policy read to its end also runs when the page has finished loading.
 */
public final class AgreementWebViewClient extends WebViewClient {
    public final AgreementActivity activity;

    public AgreementWebViewClient(AgreementActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.checkBottomReached();
    }
}
