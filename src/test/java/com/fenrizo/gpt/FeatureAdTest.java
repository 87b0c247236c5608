/*
 * Tests the gate MainActivity puts in front of feature taps. With AdsOn switched on, a view is
 * added on top of the content root and the action waits until that view is tapped; with ads off,
 * or with the placement switched off, the action runs at once. AdsOn holds process-wide state, so
 * adsOff() resets it after every test. The tests count the children of android.R.id.content to see
 * the ad view come and go and check that main.adView is cleared afterwards.
 */
package com.fenrizo.gpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenrizo.gpt.browser.BookmarkHistoryActivity;
import com.xuanjikeji.cllq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdsOn;

@RunWith(AppTestRunner.class)
public class FeatureAdTest {

    @After
    public void adsOff() {
        AdsOn.off();
    }

    /**
     * Unlike the shared idle(), this advances the main looper's clock by 300 ms, so delayed posts
     * run as well.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static ViewGroup content(MainActivity main) {
        return main.findViewById(android.R.id.content);
    }

    /** With ads off a feature tap runs its action at once; with ads on a full-screen ad comes first. */
    @Test
    public void featureTapRunsAtOnceWithAdsOffAndAfterTheAdWithAdsOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View topBar = main.findViewById(R.id.webTopBar);
        // With ads off the search panel's top bar shows right after the tap.
        main.findViewById(R.id.searchContainer).performClick();
        assertEquals(View.VISIBLE, topBar.getVisibility());

        // Going back home lets the same tap be tried again, this time with ads on.
        main.showHome();
        AdsOn.on(RuntimeEnvironment.getApplication(), null);
        int children = content(main).getChildCount();
        main.findViewById(R.id.searchContainer).performClick();
        idle();
        // The top bar stays gone while the ad covers the screen, and exactly one view has been
        // added to the content root.
        assertEquals(View.GONE, topBar.getVisibility());
        assertEquals(children + 1, content(main).getChildCount());
        assertNotNull(main.adView);

        // The added view sits at index children, the end of the content children; tapping it
        // closes the ad, and the deferred action then shows the top bar.
        content(main).getChildAt(children).performClick();
        idle();
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertEquals(children, content(main).getChildCount());
        assertNull(main.adView);
    }

    /** Ads on, with the switch turning the placement off (value 0) or not naming it: the action runs at once. */
    @Test
    public void placementsTheSwitchTurnsOffRunAtOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AdsOn.on(RuntimeEnvironment.getApplication(), "com.example.noads");
        main.findViewById(R.id.searchContainer).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.webTopBar).getVisibility());
        main.findViewById(R.id.bookmarkButton).performClick();
        assertEquals(BookmarkHistoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.adView);
    }

    /** Ads on: an action whose screen is leaving when its ad closes is dropped, and the ad is released. */
    @Test
    public void aScreenLeavingBeforeTheAdClosesDropsTheAction() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AdsOn.on(RuntimeEnvironment.getApplication(), null);
        AtomicInteger runs = new AtomicInteger();
        int children = content(main).getChildCount();
        // The action is a counter so whether it ran can be read directly; finish() marks the
        // screen as leaving before the ad is tapped.
        main.showFeatureAd("ad_half_cllq_settings_open", runs::incrementAndGet);
        idle();
        assertEquals(children + 1, content(main).getChildCount());
        main.finish();
        content(main).getChildAt(children).performClick();
        idle();
        // Zero runs means the action was dropped, yet the ad view was still removed and adView
        // cleared.
        assertEquals(0, runs.get());
        assertNull(main.adView);
    }
}
