/*
 * Returns an OAuth outcome to the caller of a WebViewActivity and then closes it. On failure it
 * sets result 0 (RESULT_CANCELED) with an error intent built from the code and message. On success
 * it sets result -1 (RESULT_OK) with the JSON result under extra_oauth_result_json.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;

import org.json.JSONObject;

public final class OAuthCallback implements ResultCallback {
    public final WebViewActivity activity;

    public OAuthCallback(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onFailure(Result result) {
        Result failure = (OAuthResult) result;
        Intent intent = AdUtils.errorIntent(failure.errorCode, failure.errorMessage());
        Activity webViewActivity = this.activity;
        webViewActivity.setResult(0, intent);
        webViewActivity.finish();
    }

    @Override
    public void onSuccess(Result result) {
        OAuthResult oauthResult = (OAuthResult) result;
        Intent intent = new Intent();
        intent.putExtra("extra_oauth_result_json", ((JSONObject) oauthResult.data).toString());
        WebViewActivity webViewActivity = this.activity;
        // The activity's f flag is set only on the success path, before the result is set.
        webViewActivity.f = true;
        webViewActivity.setResult(-1, intent);
        webViewActivity.finish();
    }
}
