/*
 * Exercises the ad switch against the stub server. startSwitch seeds the init state, starts
 * PeriodicJob and sends the startup request, then waits for a network result in
 * GroMoreSdk.state.initializer. The helpers read that shared result, push a refresh through
 * AdSwitchManager and wait for it to finish, and test FLAG_SECURE on a window. The tests change
 * one input at a time (developer settings, VPN transport, battery broadcast, screen capture, OAID,
 * resolvedAt, backend address). They then check that the next request carries it, and that
 * placements, the validator, the cache and FLAG_SECURE follow the new result. The last tests call
 * the expiry, retry and validator rules directly on results built by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.AppTestRunner;
import com.fenrizo.gpt.activity.AgreementActivity;
import com.fenrizo.gpt.activity.StartActivity;
import com.fenrizo.gpt.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/** The ad switch, its cache, refresh, placement gating, device signals and FLAG_SECURE. */
@RunWith(AppTestRunner.class)
public class AdSwitchTest extends AdLayerTest {
    /**
     * Holds the latest applied switch result, or null until one exists; every wait in this class
     * polls it.
     */
    private static AdSwitchResult current() {
        return GroMoreSdk.state.initializer;
    }

    private static boolean secure(Activity activity) {
        // Reads the window's own layout flags, so the check sees what the screen actually set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** initGroMore's start of the switch: the refresh job, then the startup request (answered by the server). */
    private AdConfig startSwitch() {
        return startSwitch(app);
    }

    /** As initGroMore starts it from a screen (the agreement's on a first launch, which is started by then). */
    private AdConfig startSwitch(Context screen) {
        // The periodic job starts before the request. The wait ends only on a network-sourced
        // result, so a cache or default result does not satisfy it.
        AdConfig cfg = Ads.initState(app);
        PeriodicJob.INSTANCE.start(screen, cfg);
        Ads.requestSwitch(app, cfg);
        Ads.await("switch", () -> current() != null && "network".equals(current().source));
        return cfg;
    }

    /** A refresh through AdSwitchManager, waited for until its request has finished. */
    private static void refresh(String reason) {
        // The request runs off the main thread. The wait needs both refreshing cleared and a
        // result present.
        AdSwitchManager.instance.requestRefresh(reason);
        Ads.await("refresh " + reason, () -> !AdSwitchManager.instance.refreshing && current() != null);
    }

    @Test
    public void switchFromServerIsCachedGatesPlacementsAndFlagSecureFollowsIt() {
        int before = server.requestCount(Ads.SWITCH);
        startSwitch();
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Startup sends exactly one switch request, and opening a screen adds none.
        assertEquals(before + 1, server.requestCount(Ads.SWITCH));
        AdSwitchResult result = current();
        assertTrue(result.enabled);
        assertEquals("MANUAL", result.adMode);
        // The cache file name and keys are read as literal strings, so renaming them in the cache
        // code breaks this test.
        SharedPreferences cache = app.getSharedPreferences("gromore_ad_switch_cache_v2", 0);
        assertEquals(result.fingerprint, cache.getString("request_fingerprint", null));
        assertTrue(cache.getBoolean("ads_enabled", false));
        assertTrue(AdManager.isPlacementEnabled("ad_splash_cllq_launch_first"));
        // In MANUAL mode only listed keys are on; the assertions show the server lists the splash
        // launch key but not the browser-refresh key.
        assertFalse(AdManager.isPlacementEnabled("ad_half_cllq_browser_refresh"));
        assertNull(AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_cllq_settings_open"));
        // null lets the request through, while -9104 is returned for a key the switch does not
        // list.
        assertEquals(-9104, AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_cllq_browser_refresh").code);
        // With ads on, the opened screen has FLAG_SECURE; the end of this test shows it cleared
        // once the switch turns ads off.
        assertTrue(secure(screen));

        // Developer options on: the signal goes with the next request, the server turns ads off.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // The reason is only a label; the changed setting is picked up when the request is built.
        refresh("network");
        assertFalse(current().enabled);
        assertEquals("devMode", current().disabledReason);
        assertFalse(AdManager.isPlacementEnabled("ad_splash_cllq_launch_first"));
        assertFalse(secure(screen));
    }

    @Test
    public void serverFailureFallsBackToTheCacheOfTheSameRequestElseToTheDisabledDefault() {
        startSwitch();
        String fingerprint = current().fingerprint;
        // From here on, every request goes to a closed port and fails, so the refresh has to fall
        // back.
        Ads.backendDown(app);
        refresh("network");
        // The cached answer is used because this request has the same fingerprint as the one
        // stored at startup.
        assertEquals("cache", current().source);
        assertTrue(current().enabled);
        assertEquals(fingerprint, current().fingerprint);
        assertTrue(AdManager.isPlacementEnabled("ad_splash_cllq_launch_first"));

        // Another OAID makes another request: the cached answer is not its own.
        GroMoreSdk.state.setChannel("OAID-OTHER");
        refresh("network");
        assertEquals("default", current().source);
        assertFalse(current().enabled);
        assertEquals(-1, current().code);
        assertFalse(AdManager.isPlacementEnabled("ad_splash_cllq_launch_first"));
    }

    @Test
    public void requestsWithoutALocatorPairAreRefusedUnsent() {
        AdConfig cfg = Ads.initState(app);
        // Clearing appFlavor leaves the track and appMark pair incomplete; the unchanged count
        // below shows the request was refused before it was sent.
        cfg.appFlavor = null;
        int before = server.requestCount(Ads.SWITCH);
        Ads.requestSwitch(app, cfg);
        // Waits for any result, because the default one is produced without a network round trip.
        Ads.await("default", () -> current() != null);
        assertEquals("default", current().source);
        assertEquals("track and appMark must be configured together", current().message);
        assertFalse(current().enabled);
        assertEquals(before, server.requestCount(Ads.SWITCH));
    }

    @Test
    public void refreshesOnItsTimerAndOnAnOaidChange() {
        // First launch: the switch starts from a started screen, then the next screen starts and the first one stops.
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        AdConfig cfg = startSwitch(first.get());
        // As on a first launch, the next screen starts before the first one stops.
        Robolectric.buildActivity(FeedbackActivity.class).setup();
        first.pause().stop();
        int before = server.requestCount(Ads.SWITCH);
        // Coming to the foreground asks again (750 ms later): unchanged signals within the lifetime send nothing.
        assertEquals("foreground", AdSwitchManager.instance.lastReason);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Ads.await("foreground check", () -> AdSwitchManager.instance.lastReason == null);
        // A short real sleep gives any request the check started time to reach the server before
        // the count is compared.
        Ads.sleep(100);
        assertEquals(before, server.requestCount(Ads.SWITCH));

        // The timer fires when the lifetime is over (both clocks moved on by 301 s).
        AdSwitchResult r = current();
        // Moves the wall-clock age back by 301 s through resolvedAt, while idleFor below moves the
        // looper clock by the same amount, so the timer fires.
        GroMoreSdk.state.initializer = new AdSwitchResult(r.enabled, r.source, r.code, r.message, r.adMode, r.mode,
                r.modeLabel, r.disabledReason, r.ttlSeconds, r.serverTime, r.resolvedAt - 301_000L, r.keys, r.fingerprint);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        // The refresh is proven by exactly one more request and a newer resolvedAt, not only by
        // refreshing being false.
        Ads.await("timer refresh", () -> server.requestCount(Ads.SWITCH) == before + 1 && !AdSwitchManager.instance.refreshing
                && current() != null && current().resolvedAt > r.resolvedAt);

        // A new OAID from the analytics SDK asks for a refresh (750 ms later) that carries it.
        GroMoreSdk.configCache.second.getOaidWithFallback(cfg, "OAID-14", app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Ads.await("oaid refresh", () -> server.requestCount(Ads.SWITCH) == before + 2 && !AdSwitchManager.instance.refreshing);
        assertEquals("OAID-14", AdSwitchManager.instance.lastConfig.oaid);
    }

    @Test
    public void deviceSignalsGoWithTheRequest() {
        startSwitch();
        // A VPN on the active network: the server turns ads off for it.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Gives the active network a VPN transport, so the next request reports vpnOn as 1.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        refresh("network");
        assertEquals("vpnOn", current().disabledReason);
        assertEquals(1, AdSwitchManager.instance.lastConfig.vpnOn);

        // The privacy policy read to its end marks the signal and asks for a refresh that carries it.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        int before = server.requestCount(Ads.SWITCH);
        // Initializing from the agreement screen marks the privacy signal and schedules a refresh
        // 750 ms later, which idling 800 ms runs.
        GroMoreSdk.initialize(Robolectric.buildActivity(AgreementActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Ads.await("privacy refresh", () -> server.requestCount(Ads.SWITCH) == before + 1 && !AdSwitchManager.instance.refreshing);
        assertEquals(1, AdSwitchManager.instance.lastConfig.privacyRead);
        assertTrue(current().enabled);
    }

    @Test
    public void trackedSignalsAskForARefreshThatCarriesThem() {
        // With this permission granted, the tracker registers a capture callback for the opened
        // screen, which the screenshot step below fetches from captureCallbacks.
        shadowOf(app).grantPermissions("android.permission.DETECT_SCREEN_CAPTURE");
        startSwitch();
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Lets the foreground check finish first, so its request is not mistaken for the signal
        // refreshes below.
        Ads.await("foreground check", () -> AdSwitchManager.instance.lastReason == null && !AdSwitchManager.instance.refreshing);

        // Plugged in and full for ten minutes (the tracker's wall-clock start moved back as the looper moves on).
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        ChargingFullTracker charging = ChargingFullTracker.INSTANCE;
        Ads.await("full-charge timer", () -> charging.timerStarted);
        // Under the tracker's lock, moves its wall-clock start back 600 000 ms so that the full
        // charge appears to have lasted ten minutes.
        synchronized (charging.lock) {
            charging.startTime -= 600_000L;
        }
        // Advances the looper clock by the same 600 s, so the tracker's scheduled check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        Ads.await("charging full", () -> charging.chargingState == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Ads.await("charging refresh", () -> AdSwitchManager.instance.lastConfig.chargingFull == 1
                && !AdSwitchManager.instance.refreshing);

        // A screenshot of a started screen.
        ((Activity.ScreenCaptureCallback) ScreenCaptureTracker.INSTANCE.captureCallbacks.get(screen)).onScreenCaptured();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Ads.await("screenshot refresh", () -> AdSwitchManager.instance.lastConfig.screenshot == 1
                && !AdSwitchManager.instance.refreshing);
        // The screenshot signal is also persisted, and readSignal reads it back as 1.
        assertEquals(1, ScreenCaptureTracker.readSignal(app, "screenshot"));
    }

    @Test
    public void lifetimeOfAResultSetsExpiryAndTheNextFetch() {
        long now = System.currentTimeMillis();
        AdManager2 state = GroMoreSdk.state;
        // With no result the config counts as expired, and the next fetch is 300 000 ms away.
        state.initializer = null;
        assertTrue(GroMoreSdk.isConfigExpired());
        assertEquals(300_000L, GroMoreSdk.getRetryDelay());
        // A 60 s lifetime resolved 30 s ago leaves about 30 s; the delay falls a little under 30
        // 000 ms because time has passed since now was read.
        state.initializer = aged(60, now - 30_000L, "network");
        assertFalse(GroMoreSdk.isConfigExpired());
        long delay = GroMoreSdk.getRetryDelay();
        assertTrue(String.valueOf(delay), delay > 25_000L && delay <= 30_000L);
        // 61 s old against a 60 s lifetime: expired, so the retry comes after 1 000 ms.
        state.initializer = aged(60, now - 61_000L, "network");
        assertTrue(GroMoreSdk.isConfigExpired());
        assertEquals(1_000L, GroMoreSdk.getRetryDelay());
        state.initializer = aged(600, now, "network");
        // A 600 s lifetime resolved now would leave 600 000 ms, but the delay is capped at 300 000
        // ms.
        assertEquals(300_000L, GroMoreSdk.getRetryDelay());
        // A resolvedAt in the future counts as expired.
        state.initializer = aged(600, now + 60_000L, "network");
        assertTrue(GroMoreSdk.isConfigExpired());
        // A default-sourced result is expired whatever its age.
        state.initializer = aged(600, now, "default");
        assertTrue(GroMoreSdk.isConfigExpired());
    }

    private static AdSwitchResult aged(int ttl, long resolvedAt, String source) {
        // Only the lifetime, resolvedAt and source vary; the result is enabled with status 200,
        // MANUAL mode and no keys.
        return new AdSwitchResult(true, source, 200, null, "MANUAL", null, null, null, ttl, null, resolvedAt,
                java.util.Collections.<String>emptySet(), "fp");
    }

    @Test
    public void validatorCodesFollowTheSwitchAndTheBusinessKey() {
        AdConfig cfg = Ads.initState(app);
        // With no result, validation gives -9100; a result set by hand without starting the SDK
        // gives -2 instead of passing.
        assertEquals(-9100, AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_x").code);
        GroMoreSdk.state.initializer = Ads.result(true, "ad_half_x");
        assertEquals(-2, AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_x").code);

        // Clears the state, then adsOn starts the SDK with these two keys enabled.
        Ads.reset();
        Ads.adsOn(app, "ad_half_x", "ad_video_x");
        assertNull(AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_x"));
        assertNull(AdRequestValidator.validate(new AdError2(2, 1, "id"), "ad_video_x"));
        // Cases traced: an empty key gives -9101; a prefix that differs, even only in case, gives
        // -9102; a type that does not match the prefix (2 with ad_half_, 9) gives -9103; an
        // unlisted key gives -9104.
        assertEquals(-9101, AdRequestValidator.validate(new AdError2(3, 1, "id"), "").code);
        assertEquals(-9102, AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_X").code);
        assertEquals(-9102, AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_popup_x").code);
        assertEquals(-9103, AdRequestValidator.validate(new AdError2(2, 1, "id"), "ad_half_x").code);
        assertEquals(-9103, AdRequestValidator.validate(new AdError2(9, 1, "id"), "ad_half_x").code);
        assertEquals(-9104, AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_y").code);

        // Outside MANUAL mode every placement of an enabled switch is on, without a key check.
        AdSwitchResult r = GroMoreSdk.state.initializer;
        // AUTO mode with the same keys: a null key passes, and the unlisted ad_half_y counts as
        // enabled.
        GroMoreSdk.state.initializer = new AdSwitchResult(true, "network", 200, null, "AUTO", null, null, null, 300,
                null, r.resolvedAt, r.keys, "fp");
        assertNull(AdRequestValidator.validate(new AdError2(3, 1, "id"), null));
        assertTrue(AdManager.isPlacementEnabled("ad_half_y"));

        // A config that turns ads off refuses before anything else.
        AdConfigBuilder off = new AdConfigBuilder();
        // A config holder with adsEnabled false gives -2 even for a listed key.
        off.adsEnabled = false;
        AdManager.config = new AdConfigHolder(off);
        assertEquals(-2, AdRequestValidator.validate(new AdError2(3, 1, "id"), "ad_half_x").code);
    }
}
