/*
 * Checks how an OAID reaches the ad layer. A value from the analytics callback is kept in the
 * gromore_oaid_cache preferences and becomes the current OAID. It causes one more switch request
 * whose config carries it and whose initializer fingerprint differs, and it ends the activation
 * report. When the analytics SDK answers blank, the stored copy is used, and only a changed value
 * starts a refresh.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

/** The OAID from the analytics SDK. */
@RunWith(AppTestRunner.class)
public class OaidTest extends AdLayerTest {
    /**
     * The stored OAID copy, or null when none was stored.
     */
    private String cached() {
        return app.getSharedPreferences("gromore_oaid_cache", 0).getString("oaid", null);
    }

    @Test
    public void oaidFromTheAnalyticsCallbackIsCachedAndHandedToSwitchAndActivation() {
        AdConfig cfg = Ads.initState(app);
        // Only the digits after the prefix appear in the activation report checked below.
        cfg.analyticsKey = "umeng-5412345";
        PeriodicJob.INSTANCE.start(app, cfg);
        OaidCollector.collect(app, cfg);
        Ads.requestSwitch(app, cfg);
        // Waits for an initializer from the network and keeps its fingerprint as the one computed
        // without an OAID.
        Ads.await("switch", () -> GroMoreSdk.state.initializer != null && "network".equals(GroMoreSdk.state.initializer.source));
        String withoutOaid = GroMoreSdk.state.initializer.fingerprint;
        int switches = server.requestCount(Ads.SWITCH);

        // Simulates the analytics SDK delivering an OAID through its callback.
        com.fenrizo.ads.gromore.AdSwitchManager.oaidProvider.helper.onGetOaid("OAID-16");
        assertEquals("OAID-16", GroMoreSdk.state.currentOaid(cfg));
        assertEquals("OAID-16", cached());
        // Advancing the main looper 800 ms lets a delayed switch refresh start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Exactly one more switch request must follow, and the refresh must have ended before its
        // config is read.
        Ads.await("oaid switch", () -> server.requestCount(Ads.SWITCH) == switches + 1
                && !AdSwitchManager.instance.refreshing);
        assertEquals("OAID-16", AdSwitchManager.instance.lastConfig.oaid);
        assertNotEquals(withoutOaid, GroMoreSdk.state.initializer.fingerprint);

        int activations = server.requestCount(Ads.ACTIVATION);
        // Runs task 6 on the pending reporter to send the activation.
        new TaskRunnable(6, GroMoreSdk.reporter.pending, app, cfg).run();
        // The report joins the key digits, the package name, two further fields and the OAID with
        // "|".
        Ads.await("activation", () -> server.activations().contains("5412345|com.xuanjikeji.cllq|liulanqi|xiaomi|OAID-16"));
        assertEquals(activations + 1, server.requestCount(Ads.ACTIVATION));
    }

    @Test
    public void anEmptyAnswerFallsBackToTheCachedOaidAndOnlyAChangeRefreshes() {
        AdConfig cfg = Ads.initState(app);
        OaidProvider provider = GroMoreSdk.configCache.second;
        // A blank answer with nothing stored gives null.
        assertNull(provider.getOaidWithFallback(cfg, " ", app));
        app.getSharedPreferences("gromore_oaid_cache", 0).edit().putString("oaid", "OAID-DISK").commit();
        // A new process: the analytics SDK answers nothing, the copy on disk is used.
        assertEquals("OAID-DISK", provider.getOaidWithFallback(cfg, "", app));
        assertEquals("OAID-DISK", GroMoreSdk.state.currentOaid(cfg));
        assertEquals("OAID-DISK", AdEmptyResult.lookup(app, cfg));

        PeriodicJob.INSTANCE.start(app, cfg);
        // Cleared so the next checks show whether a call started a refresh.
        AdSwitchManager.instance.lastReason = null;
        // A value equal to the stored one starts no refresh.
        provider.getOaidWithFallback(cfg, "OAID-DISK", app);
        assertNull(AdSwitchManager.instance.lastReason);
        // A different value is trimmed, stored and starts a refresh with reason oaid.
        provider.getOaidWithFallback(cfg, " OAID-NEW ", app);
        assertEquals("oaid", AdSwitchManager.instance.lastReason);
        assertEquals("OAID-NEW", cached());
    }
}
