/*
 * Checks how the ad SDK starts, using the shared setup in Ads and the switch request counter
 * `server`. The first test launches StartActivity with the agreement already accepted and confirms
 * the app initializes, while no SDK state, switch request or started manager appears. It then
 * seeds the init state, queues a waiter on initAsync and sends the startup switch request, waiting
 * until the waiter hears ready. The other tests check the errors initAsync reports before init and
 * while the switch is off, and step the config-loading policy through its initState values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.App;
import com.fenrizo.gpt.AppTestRunner;
import com.fenrizo.gpt.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** SDK start and state. */
@RunWith(AppTestRunner.class)
public class AdSdkStartTest extends AdLayerTest {
    @Test
    public void placeholderIdsStopInitAndConfiguredIdsStartTheSdk() {
        // Counts switch requests before launch, so the later equality shows that launching sent
        // none.
        int switches = server.requestCount(Ads.SWITCH);
        // commit writes synchronously, so the accepted agreement is in place before StartActivity
        // is created.
        app.getSharedPreferences(StartActivity.PREF_NAME, 0).edit().putBoolean(StartActivity.KEY_AGREED, true).commit();
        Robolectric.buildActivity(StartActivity.class).setup();
        // Runs the main-looper work StartActivity posted during setup before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // initGroMore ran and stopped at the "YOUR_" app id: no state, no switch request, no SDK.
        assertTrue(((App) app).initialized.get());
        assertFalse(AdManager.initialized);
        assertFalse(GroMoreSdk.state.initialized);
        assertFalse(AdSdk.manager.qu());
        assertEquals(switches, server.requestCount(Ads.SWITCH));

        // With ids: a waiter queued while init runs hears ready once the startup switch has started the SDK.
        AdConfig cfg = Ads.initState(app);
        Ads.Waiter waiter = new Ads.Waiter();
        GroMoreSdk.initAsync(waiter);
        // Before any switch answer, initAsync must only queue the waiter; an entry here would mean
        // it answered too early.
        assertTrue(waiter.heard.isEmpty());
        Ads.requestSwitch(app, cfg);
        // The switch response arrives off the main thread, so await pumps the looper between short
        // sleeps.
        Ads.await("SDK start", () -> !waiter.heard.isEmpty());
        assertEquals(Arrays.asList("ready"), waiter.heard);
        AdManager2 state = GroMoreSdk.state;
        assertTrue(AdSdk.manager.qu());
        assertTrue(state.started && state.configLoaded && state.initFinished);
        // The app id comes from Ads.config, which shows the SDK started with the seeded config.
        assertEquals("5412345", SdkHolder.config.appId);
        assertTrue(GroMoreSdk.isInitialized());
        assertTrue(GroMoreSdk.isReady());
    }

    @Test
    public void initAsyncRefusesBeforeInitAndWhileTheSwitchIsOff() {
        Ads.Waiter waiter = new Ads.Waiter();
        // This call comes before initState, so it records the not-initialized error.
        GroMoreSdk.initAsync(waiter);
        AdConfig cfg = Ads.initState(app);
        // Applies a disabled result directly, without the server, so the second initAsync finds
        // the switch off.
        com.fenrizo.ads.gromore.AdSwitchManager.applyResolution(new SwitchResolution(true, Ads.result(false)),
                new AdRequestHandler(22, new Tagged(8, GroMoreSdk.reporter), cfg));
        GroMoreSdk.initAsync(waiter);
        shadowOf(Looper.getMainLooper()).idle();
        // There is exactly one entry per initAsync call, in call order, and neither is ready.
        assertEquals(Arrays.asList("-1 GroMore SDK is not initialized.", "-2 Ads are disabled."), waiter.heard);
        assertFalse(AdSdk.manager.qu());
        assertFalse(GroMoreSdk.isReady());
    }

    @Test
    public void sdkConfigLoadsByInitPolicy() {
        AdManager2 state = GroMoreSdk.state;
        Ads.initState(app);
        // ad_switch_enabled (1): nothing loads without the switch's yes.
        state.refresh();
        assertFalse(state.configLoaded);
        // always (2): loads without the switch.
        state.initState = 2;
        state.refresh();
        assertTrue(state.configLoaded);
        // A config that turns ads off never loads, whatever the policy.
        state.configLoaded = false;
        state.config.adsEnabled = false;
        state.adsEnabled = true;
        state.refresh();
        assertFalse(state.configLoaded);
    }
}
