/*
 * Covers the settings screen reached from MainActivity's menu and the feedback screen it leads to.
 * settings() follows the real path: it opens the menu, taps Settings and builds SettingsActivity
 * from the intent MainActivity started. Feedback submits go to the stub server from AppTestRunner,
 * and the tests use await() to wait for the background request before reading the toast, whether
 * the activity finished and, on success, the records the server kept. The base-URL metadata in the
 * package info is rewritten to send requests to other endpoints of the same server, so the refusal
 * paths run too.
 */
package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.await;
import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.started;
import static com.fenrizo.gpt.BrowserJobSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenrizo.gpt.activity.AgreementActivity;
import com.fenrizo.gpt.feedback.FeedbackActivity;
import com.fenrizo.gpt.settings.SettingsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 10 and 11: settings, from the menu, and the feedback page it opens. */
@RunWith(AppTestRunner.class)
public class SettingsFeedbackJobTest {

    @Test
    public void settingsEntriesOpenTheirScreens() {
        SettingsActivity s = settings();
        click(s, R.id.settingsFeedback);
        assertEquals(FeedbackActivity.class.getName(), started(s).getComponent().getClassName());
        click(s, R.id.settingsUserAgreement);
        Intent page = started(s);
        assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("extra_page_title"));
        // The user-agreement entry passes a full https URL, while the privacy entry below passes
        // none.
        assertTrue(page.getStringExtra("extra_page_url").startsWith("https://"));
        click(s, R.id.settingsPrivacyPolicy);
        page = started(s);
        assertEquals("隐私政策", page.getStringExtra("extra_page_title"));
        assertNull(page.getStringExtra("extra_page_url"));
        // Built from that intent without a URL extra, AgreementActivity still loads an address
        // carrying keyName=privacy_policy.
        AgreementActivity policy = Robolectric.buildActivity(AgreementActivity.class, page).setup().get();
        assertTrue(shadowOf(policy.webView).getLastLoadedUrl().contains("keyName=privacy_policy"));
        // The settings back button finishes the screen.
        click(s, R.id.settingsBack);
        assertTrue(s.isFinishing());
    }

    @Test
    public void feedbackCountsRefusesEmptyAndReachesTheServer() throws Exception {
        StubServer server = AppTestRunner.server();
        SettingsActivity s = settings();
        click(s, R.id.settingsFeedback);
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, started(s)).setup().get();
        TextView count = f.findViewById(R.id.feedbackCount);
        assertEquals("0/500", count.getText().toString());
        // 600 characters are typed, but the field keeps 500 and the counter reads 500/500, so
        // input stops at the limit.
        f.contentInput.setText(new String(new char[600]).replace('\0', 'x'));
        assertEquals("500/500", count.getText().toString());
        assertEquals(500, f.contentInput.length());

        // Content of spaces only is refused with a toast, and the screen stays open.
        f.contentInput.setText("   ");
        click(f, R.id.feedbackSubmit);
        assertEquals("请填写反馈内容", toast());
        assertFalse(f.isFinishing());

        // nanoTime makes the content unique, so the record from this run can be told apart from
        // other feedback the server holds.
        f.contentInput.setText("首页打不开 " + System.nanoTime());
        f.phoneInput.setText("13800000000");
        String content = f.contentInput.getText().toString();
        click(f, R.id.feedbackSubmit);
        await("the feedback result", f::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        // The server's gson is outside the sandbox: its records are read back as text.
        JsonObject sent = null;
        // Each stored record is turned to text and parsed again; the last record whose
        // feedbackContent equals the sent content is kept.
        for (Object stored : server.feedbacks()) {
            JsonObject record = JsonParser.parseString(String.valueOf(stored)).getAsJsonObject();
            sent = content.equals(record.get("feedbackContent").getAsString()) ? record : sent;
        }
        assertNotNull("the feedback reached the server", sent);
        // Contact, package name and channel are sent along with the content.
        assertEquals("13800000000", sent.get("contact").getAsString());
        assertEquals(f.getPackageName(), sent.get("packageName").getAsString());
        assertEquals("xiaomi", sent.get("channel").getAsString());
    }

    @Test
    public void feedbackRefusedByTheServerShowsTheRefusal() throws Exception {
        AppTestRunner.server();
        // Built directly, without the settings path, since only the submit step is under test.
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The backend address set to an endpoint that refuses this body in the backend's own format.
        shadowOf(f.getPackageManager()).getInternalMutablePackageInfo(f.getPackageName()).applicationInfo.metaData
                .putString("com.fenrizo.ads.BACKEND_BASE_URL", "http://127.0.0.1:18080/api/v1/activation?to=");
        f.contentInput.setText("内容");
        click(f, R.id.feedbackSubmit);
        await("the refusal", () -> toast() != null);
        // The toast carries the status in brackets followed by the server's own message; the
        // screen stays open after a refusal.
        assertEquals("提交失败（400）：appId is required", toast());
        assertFalse(f.isFinishing());
        // An HTTP refusal shows its status.
        shadowOf(f.getPackageManager()).getInternalMutablePackageInfo(f.getPackageName()).applicationInfo.metaData
                .putString("com.fenrizo.ads.BACKEND_BASE_URL", "http://127.0.0.1:18080/gone");
        // The earlier toast is cleared so that await sees only the toast of the second submit.
        ShadowToast.reset();
        click(f, R.id.feedbackSubmit);
        await("the HTTP refusal", () -> toast() != null);
        // The endpoint answers 404, and the message part of the toast starts with the HTTP status
        // text.
        assertTrue(toast(), toast().startsWith("提交失败（404）：HTTP 404"));
        assertFalse(f.isFinishing());
    }

    /**
     * Opens settings the way a user would and returns the started SettingsActivity, already set
     * up.
     */
    private static SettingsActivity settings() {
        MainActivity a = main();
        click(a, R.id.navMenuButton);
        click(a, R.id.menuSettings);
        return Robolectric.buildActivity(SettingsActivity.class, started(a)).setup().get();
    }
}
