/*
 * Tests AgreementActivity, which shows a titled page in a WebView from the extra_page_title and
 * extra_page_url extras and records a read privacy policy as the privacy_read flag in the
 * gromore_ad_switch_signals preferences. The helpers open the page through such an intent, read
 * those preferences, and simulate the end of a load by calling the WebViewClient's onPageFinished
 * with the last loaded URL and draining the main looper. Tests clear the flag between steps so
 * each later assertion sees only the new event.
 */
package com.fenrizo.gpt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrizo.gpt.AppTestRunner;
import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AgreementActivityTest {

    static SharedPreferences signals() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gromore_ad_switch_signals", 0);
    }

    static AgreementActivity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("extra_page_title", title).putExtra("extra_page_url", url);
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    static void finishLoading(WebView webView) {
        // Robolectric's WebView loads nothing, so the finish callback is invoked by hand; idle
        // then runs whatever it posted.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The privacy policy (no address given) is marked read once it ends on screen (page finished, nothing to
     * scroll) and only once; the back icon goes back in the page while it can, else leaves.
     */
    @Test
    public void privacyPolicyIsMarkedReadOnceAndBackGoesBackInThePageThenLeaves() {
        AgreementActivity page = open("隐私政策", null);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_agreement_title)).getText().toString());
        // With no URL extra the page is expected to load an address carrying
        // keyName=privacy_policy.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("keyName=privacy_policy"));
        assertFalse(signals().getBoolean("privacy_read", false));

        finishLoading(page.webView);
        assertTrue(signals().getBoolean("privacy_read", false));
        // commit writes synchronously, so the cleared state holds before the next load is
        // finished.
        signals().edit().clear().commit();
        // Once the page is scrolled 40 px, a finished load no longer leaves the end on screen, so
        // the flag must stay unset.
        page.webView.scrollTo(0, 40);
        finishLoading(page.webView);
        assertFalse(signals().getBoolean("privacy_read", false));

        shadowOf(page.webView).setCanGoBack(true);
        page.findViewById(R.id.iv_agreement_back).performClick();
        // While the WebView can go back, the back icon calls goBack once and keeps the activity
        // open.
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(page.webView).setCanGoBack(false);
        page.findViewById(R.id.iv_agreement_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * A scroll to the end marks the policy read; another page (the user agreement) never does; system back goes back
     * in the page while it can, else leaves.
     */
    @Test
    public void onlyThePrivacyPolicyIsMarkedAndSystemBackLeaves() {
        // A single-space URL is given and no load is finished here; the 40 px scroll alone must
        // set the flag.
        AgreementActivity policy = open("隐私政策", " ");
        policy.webView.scrollTo(0, 40);
        assertTrue(signals().getBoolean("privacy_read", false));
        signals().edit().clear().commit();

        AgreementActivity user = open("用户协议", RuntimeEnvironment.getApplication().getString(R.string.agreement_user_url));
        finishLoading(user.webView);
        user.webView.scrollTo(0, 40);
        assertFalse(signals().getBoolean("privacy_read", false));
        shadowOf(user.webView).setCanGoBack(true);
        // System back goes through the OnBackPressedDispatcher, the same route as the back key,
        // and must follow the same go-back-then-leave rule as the icon.
        user.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(user.webView).getGoBackInvocations());
        assertFalse(user.isFinishing());
        shadowOf(user.webView).setCanGoBack(false);
        user.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(user.isFinishing());
    }
}
