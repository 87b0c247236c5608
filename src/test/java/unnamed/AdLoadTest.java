/*
 * Drives each ad format through the ad layer, with the SDK classes from com.byazt.kwh and
 * com.mediation.sdk behind it, on a FeedbackActivity screen given an extra FrameLayout as ad
 * container. load sends types 1 to 3 (splash, reward, full-screen) to
 * AdManager.splashHandler.showAd and types 4 to 6 (banner, feed, draw) to
 * AdManager.handler.loadAdInContainer, and managerOf digs out the MediationManager behind a loaded
 * ad so tests can check it is destroyed. AdLayerTest resets Ads before and after each test, so
 * handlers replaced here do not carry over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.byazt.kwh.BannerExpressAd;
import com.byazt.kwh.FullScreenVideoAd;
import com.byazt.kwh.MediationManager;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.AppTestRunner;
import com.fenrizo.gpt.feedback.FeedbackActivity;
import com.mediation.sdk.MediationSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

/** Ad loads through the ad layer's own calls and the SDK stand-in. */
@RunWith(AppTestRunner.class)
public class AdLoadTest extends AdLayerTest {
    /**
     * Both are set by openScreen, which must run before load or managerOf's callers touch them.
     */
    private FeedbackActivity screen;
    private FrameLayout box;

    private void openScreen() {
        screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        box = new FrameLayout(screen);
        // -1 is MATCH_PARENT for the width; the height is fixed at 600 px.
        screen.addContentView(box, new ViewGroup.LayoutParams(-1, 600));
    }

    private static void idle() {
        // Runs only tasks already due; the clock does not move, so timeouts never fire here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Splash, reward and full-screen through the facade's showAd (shown once loaded); banner, feed, draw in a container. */
    private AdLoadResult load(int type, String key, Ads.Events events) {
        // The code id is "10" plus the type, e.g. type 3 gives "103", the interstitial id set in
        // preloadedFullScreenAdIsServedWithinItsAge.
        if (type <= 3) {
            return AdManager.splashHandler.showAd(screen, new AdError2(type, 1, "10" + type), key,
                    events);
        }
        // The container path builds its own request and hands the events to an ActivityAdDelegate
        // with SdkUtils.defaultEdge.
        AdRequestHandler request = Ads.request(type, "10" + type, key);
        return AdManager.handler.loadAdInContainer(screen, box, request,
                new ActivityAdDelegate(screen, request, events, SdkUtils.defaultEdge));
    }

    private static MediationManager managerOf(AdDisplayController ad) {
        // Checks splash, reward and full-screen holders, then feed or draw; a null result is
        // expected only for the banner, whose view the caller checks instead.
        if (ad.splashHolder != null) {
            return ((MediationSplashAd) ((SplashAdLoader) ad.splashHolder.target).finished).manager;
        }
        if (ad.rewardHolder != null) {
            return ((FullScreenVideoAd) ad.rewardHolder.rewardAdManager.loadedAd).manager;
        }
        if (ad.fullScreenHolder != null) {
            return ((FullScreenVideoAd) ((AdSlotWrapper) ad.fullScreenHolder.target).loader.loadedAd).manager;
        }
        AdSlotHolder state = ad.feedHolder != null ? ad.feedHolder.state : ad.drawHolder != null ? ad.drawHolder.state : null;
        return state == null ? null : ((com.byazt.kwh.DrawAdView) state.ad).manager;
    }

    @Test
    public void eachFormatLoadsShowsAndDestroysThroughTheStandIn() {
        // Index equals the ad type, so index 0 is unused and copyOfRange(1, 7) switches on the six
        // real keys.
        String[] keys = {null, "ad_splash_cllq_launch_first", "ad_video_cllq_reward", "ad_half_cllq_home_search_open",
                "ad_banner_cllq_home", "ad_info_cllq_feed", "ad_info_cllq_draw"};
        Ads.adsOn(app, Arrays.copyOfRange(keys, 1, 7));
        openScreen();
        for (int type = 1; type <= 6; type++) {
            Ads.Events events = new Ads.Events();
            AdDisplayController ad = (AdDisplayController) load(type, keys[type], events);
            idle();
            assertTrue(type + " " + events, events.seen.contains("loaded"));
            // Types 4 to 6 are only loaded; showInContainer must put exactly one view into box
            // before shown is reported.
            if (type >= 4) {
                assertTrue(ad.showInContainer(box, screen));
                idle();
                assertEquals(1, box.getChildCount());
            }
            assertTrue(type + " " + events, events.seen.contains("shown"));
            MediationManager manager = managerOf(ad);
            View banner = type == 4 ? ((BannerExpressAd) ad.bannerHolder.bannerHolder.ad).view : null;
            // Destroy must empty box, destroy the manager or detach the banner view, and make any
            // later showInContainer return false.
            ad.destroy();
            assertTrue(ad.isDestroyed());
            assertEquals(0, box.getChildCount());
            if (manager != null) {
                assertTrue(type + " destroyed", manager.isDestroyed());
            } else {
                assertNull(banner.getParent());
            }
            assertFalse(ad.showInContainer(box, screen));
        }
    }

    @Test
    public void preloadedFullScreenAdIsServedWithinItsAge() {
        Ads.adsOn(app, "ad_half_cllq_home_search_open");
        // A handler built with only the interstitial id "103" replaces AdManager.handler, the
        // splash handler's first is pointed at it so both paths share one handler, and its second
        // is the preload cache.
        AdConfigBuilder builder = new AdConfigBuilder();
        builder.codeIds = new AdAppIds();
        builder.codeIds.interstitialCodeId = "103";
        AdManager.handler = new AdRequestHandler(new AdConfigHolder(builder));
        AdManager.splashHandler.first = AdManager.handler;
        HotSearchManager cache = (HotSearchManager) AdManager.handler.second;
        openScreen();

        // initGroMore's warm-up preloads the full-screen ad; once loaded it is kept 55 minutes and served.
        GroMoreSdk.initAsync(new AdRequestHandler(15, AdManager.handler, app));
        idle();
        AdSessionHolder session = (AdSessionHolder) cache.target;
        assertTrue(session.extendedCache);
        Ads.Events events = new Ads.Events();
        AdDisplayController ad = (AdDisplayController) load(3, "ad_half_cllq_home_search_open", events);
        idle();
        // The served ad's full-screen holder is the preloaded session's listener, so no new load
        // took place.
        assertSame(session.listener, ad.fullScreenHolder);
        assertTrue(events.toString(), events.seen.contains("shown"));
        // Used up: the next one is preloaded.
        assertNotSame(session, cache.target);
        assertTrue(((AdSessionHolder) cache.target).extendedCache);

        // A preload older than that is destroyed and the request loads a fresh ad.
        AdSessionHolder old = (AdSessionHolder) cache.target;
        // Moves the preload's start back 3,300,000 ms, which is 55 minutes, so its age reaches the
        // keeping limit.
        Ads.set(old, "startTime", old.startTime - 3_300_000L);
        FullScreenVideoAd oldAd = (FullScreenVideoAd) ((AdSlotWrapper) old.listener.target).loader.loadedAd;
        Ads.Events fresh = new Ads.Events();
        ad = (AdDisplayController) load(3, "ad_half_cllq_home_search_open", fresh);
        idle();
        assertNotSame(old.listener, ad.fullScreenHolder);
        assertTrue(oldAd.manager.isDestroyed());
        assertTrue(fresh.toString(), fresh.seen.contains("shown"));
    }

    @Test
    public void requestsWaitForTheSwitchThenLoadOrAreRefused() {
        // Sets up the ad state without a switch yet, so requests have to wait.
        AdConfig cfg = Ads.initState(app);
        openScreen();
        // Before the switch: the request waits, and gives up after 8 s.
        Ads.Events late = new Ads.Events();
        assertTrue(load(3, "ad_half_cllq_home_search_open", late) instanceof AdPendingResult);
        // Advancing the clock 8 s makes the waiting request give up with error -9003 as its only
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(Arrays.asList("error -9003"), late.seen);

        // A waiting request loads and shows once the startup switch enables its key.
        Ads.Events events = new Ads.Events();
        assertTrue(load(3, "ad_half_cllq_home_search_open", events) instanceof AdPendingResult);
        // Delivering the switch lets the waiting request load; await polls until shown is seen.
        Ads.requestSwitch(app, cfg);
        Ads.await("feature ad", () -> events.seen.contains("shown"));

        // A key the switch leaves off is refused at once.
        Ads.Events off = new Ads.Events();
        // A key the switch leaves off returns the AdEmptyResult singleton at once, with error
        // -9104 as the only event.
        assertSame(AdEmptyResult.INSTANCE, load(3, "ad_half_cllq_browser_refresh", off));
        assertEquals(Arrays.asList("error -9104"), off.seen);
    }
}
