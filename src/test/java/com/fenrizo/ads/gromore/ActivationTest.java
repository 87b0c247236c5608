package com.fenrizo.ads.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.fenrizo.gpt.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AdConfig;
import unnamed.AdLayerTest;
import unnamed.Ads;
import unnamed.ErrorInfo;
import unnamed.MessageFormatter;
import unnamed.OaidCollector;
import unnamed.TaskRunnable;

/** The activation report. */
@RunWith(AppTestRunner.class)
public class ActivationTest extends AdLayerTest {
    private static final String KEY = "xiaomi|csj|cllq|liulanqi";

    /** initGroMore's auto activation (thread "GroMore-OAID-Activation"). */
    private void autoActivate(AdConfig cfg) {
        new TaskRunnable(6, GroMoreSdk.reporter.pending, app, cfg).run();
    }

    private SharedPreferences store() {
        return app.getSharedPreferences("gromore_activation_prefs", 0);
    }

    private void awaitSent(int count) {
        Ads.await("activation", () -> server.requestCount(Ads.ACTIVATION) >= count
                && store().getBoolean("reported_" + KEY, false) && !store().contains("pending_activation_time_" + KEY));
    }

    @Test
    public void sentOncePerKeyAndSupplementedWhenTheOaidArrivesLater() throws Exception {
        AdConfig cfg = Ads.initState(app);
        cfg.analyticsKey = "umeng-5412345";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // The analytics SDK has been asked for the OAID and has not answered (here its class cannot load, so it
        // would answer "none" at once).
        Ads.set(OaidCollector.class, "requested", true);
        int before = server.requestCount(Ads.ACTIVATION);
        Thread activation = new Thread(() -> autoActivate(cfg));
        activation.start();
        activation.join(15_000);
        awaitSent(before + 1);
        assertTrue(server.activations().contains("5412345|com.xuanjikeji.cllq|liulanqi|xiaomi|a1b2c3d4e5f6"));

        // The OAID arrives after the 5 s wait: one supplemental report carries it.
        com.fenrizo.ads.gromore.AdSwitchManager.oaidProvider.helper.onGetOaid("OAID-LATE-15");
        Ads.await("supplement", () -> server.requestCount(Ads.ACTIVATION) == before + 2);
        Ads.await("recorded", () -> server.activations().contains("5412345|com.xuanjikeji.cllq|liulanqi|xiaomi|OAID-LATE-15"));

        // A later start finds the key reported and sends nothing.
        autoActivate(cfg);
        Ads.sleep(300);
        assertEquals(before + 2, server.requestCount(Ads.ACTIVATION));
    }

    @Test
    public void aFailedReportKeepsItsTimeAndIsSentOnTheNextStart() {
        AdConfig cfg = Ads.initState(app);
        GroMoreSdk.state.setChannel("OAID-RETRY-15");
        Ads.backendDown(app);
        autoActivate(cfg);
        long time = store().getLong("pending_activation_time_" + KEY, -1);
        assertTrue(time >= 1_000_000_000_000L);
        Ads.sleep(300);
        assertFalse(store().getBoolean("reported_" + KEY, false));

        shadowBackendUp();
        int before = server.requestCount(Ads.ACTIVATION);
        autoActivate(cfg);
        awaitSent(before + 1);
        assertEquals(-1, store().getLong("pending_activation_time_" + KEY, -1));
        assertFalse(store().contains("activation_pending_time"));
        assertTrue(store().getBoolean("activation_reported", false));
    }

    private void shadowBackendUp() {
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.fenrizo.ads.BACKEND_BASE_URL", "http://127.0.0.1:18080");
    }

    @Test
    public void identityAndDeviceIdRulesRefuseUnsentRequests() {
        AdConfig cfg = Ads.initState(app);
        int before = server.requestCount(Ads.ACTIVATION);
        // No OAID and no android id: nothing to identify the device.
        autoActivate(cfg);
        // No app mark: no key at all.
        cfg.appFlavor = null;
        GroMoreSdk.state.setChannel("OAID-15");
        ActivationReporter.reportActivation(app, new ErrorInfo(0), new MessageFormatter(cfg));
        Ads.sleep(300);
        assertEquals(before, server.requestCount(Ads.ACTIVATION));
        assertTrue(store().getAll().isEmpty());

        // The key joins channel, sdk type, product and app mark; a missing part stays empty.
        assertEquals("|csj|cllq|m", ActivationRequestBuilder.joinKey(null, "csj", "cllq", "m"));
        // A stored time in seconds is no activation time.
        ErrorInfo info = new ErrorInfo(0);
        info.oaid = "OAID-15";
        cfg.appFlavor = "liulanqi";
        ActivationResult result = new ActivationRequestBuilder(unnamed.SdkConfig.get(app, true))
                .buildActivation(info, 1_700_000_000L, false);
        assertEquals("activationTime must be a 13-digit millisecond timestamp", result.error);
    }
}
