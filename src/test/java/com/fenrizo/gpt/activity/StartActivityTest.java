/*
 * Tests StartActivity's first-run agreement dialog and splash flow: the KEY_AGREED flag in the
 * PREF_NAME preferences, the dialog's two links, splash ads held in AdDisplayController slots when
 * AdsOn is switched on, the 8 s wait for the ad switch with its progress bar, and what leaving or
 * backgrounding does. The helpers advance the main looper's clock, read the stored flag, and read
 * which activity StartActivity launched. Most tests store the agreement before building the
 * activity so the dialog is skipped, and adsOff runs after each test so ads switched on by one
 * test are off for the next.
 */
package com.fenrizo.gpt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fenrizo.gpt.AppTestRunner;
import com.fenrizo.gpt.MainActivity;
import com.mediation.sdk.MediationSplashAd;
import com.xuanjikeji.cllq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AdDisplayController;
import unnamed.AdsOn;
import unnamed.SplashAdLoader;

@RunWith(AppTestRunner.class)
public class StartActivityTest {

    @After
    public void adsOff() {
        // Runs after every test, passed or failed, so each test starts with ads off.
        AdsOn.off();
    }

    static void idle(long ms) {
        // idleFor moves the looper clock and runs every task due in that span without real
        // waiting, so 8300 ms of flow takes no wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean agreed() {
        return prefs().getBoolean(StartActivity.KEY_AGREED, false);
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(StartActivity.PREF_NAME, Context.MODE_PRIVATE);
    }

    static String startedClass(StartActivity start) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only a later
        // start; null means nothing was started.
        Intent next = shadowOf(start).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static AgreementActivity openLink(StartActivity start, TextView content, ClickableSpan link) {
        // Calls the span as a tap would, then checks the started intent targets AgreementActivity
        // before building it from that intent.
        link.onClick(content);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    static MediationSplashAd splashOf(Object slot) {
        // Unwraps slot, its splashHolder.target as a SplashAdLoader and that loader's finished
        // field as the splash ad; a slot of another shape fails with a ClassCastException.
        return (MediationSplashAd) ((SplashAdLoader) ((AdDisplayController) slot).splashHolder.target).finished;
    }

    /** The dialog, its two links, agree, the splash flow with the placeholder ids, then a later launch. */
    @Test
    public void firstLaunchAgreementDialogThenMainAndLaterLaunchSkipsIt() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans come back in text order, so the user agreement link is first and the privacy
        // policy second.
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        AgreementActivity user = openLink(start, content, links[0]);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.tv_agreement_title)).getText().toString());
        assertEquals(start.getString(R.string.agreement_user_url), shadowOf(user.webView).getLastLoadedUrl());
        AgreementActivity privacy = openLink(start, content, links[1]);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_agreement_title)).getText().toString());
        assertTrue(shadowOf(privacy.webView).getLastLoadedUrl().contains("keyName=privacy_policy"));
        // Opening both links leaves the dialog up; only its buttons close it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_dialog_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(agreed());
        // No ad switch arrives here, so 8300 ms carries the flow just past its 8 s deadline, as
        // configWaitEndsAtItsDeadlineAndStopsInTheBackground shows.
        idle(8300);
        assertEquals(MainActivity.class.getName(), startedClass(start));
        assertTrue(start.isFinishing());

        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The stored agreement means no dialog is created at all on a later launch.
        assertNull(later.agreementDialog);
        idle(8300);
        assertEquals(MainActivity.class.getName(), startedClass(later));
    }

    /** Disagree and close leave without storing anything; back does not dismiss the dialog. */
    @Test
    public void disagreeAndCloseLeaveWithoutStoring() {
        // Both buttons get the same checks, each on a fresh StartActivity and dialog.
        for (int button : new int[] {R.id.tv_dialog_disagree, R.id.tv_dialog_close}) {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog ignores back, so only a button can end it.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(start.isFinishing());
            // 9000 ms passes the 8 s deadline, proving no timer starts MainActivity after leaving.
            idle(9000);
            assertFalse(agreed());
            assertNull(startedClass(start));
        }
    }

    /**
     * With ads on: two splash slots load through the stand-in and show in the container one after the other;
     * no timer ends a splash on screen; a tap closes the first, the second's countdown ends, then MainActivity opens.
     */
    @Test
    public void splashAdsShowInTheContainerOneAfterTheOtherThenMainOpens() {
        // commit stores the agreement before onCreate reads it during setup.
        prefs().edit().putBoolean(StartActivity.KEY_AGREED, true).commit();
        AdsOn.on(RuntimeEnvironment.getApplication(), null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1000);
        // State 1 is the first splash on screen, 2 the second; the splash view replaces everything
        // in the container and the bottom bar is hidden.
        assertEquals(1, start.splashState);
        assertEquals(1, start.splashContainer.getChildCount());
        assertEquals(View.GONE, start.bottomContainer.getVisibility());
        MediationSplashAd first = splashOf(start.firstSplash);
        assertEquals(first.getSplashView(), start.splashContainer.getChildAt(0));

        // 20 s later nothing has started and the state is still 1: a splash on screen has no
        // timeout.
        idle(20000);
        assertNull(startedClass(start));
        assertEquals(1, start.splashState);

        // A tap on the first splash's view closes it, and within 100 ms the second is loaded into
        // the same container.
        start.splashContainer.getChildAt(0).performClick();
        idle(100);
        assertEquals(2, start.splashState);
        MediationSplashAd second = splashOf(start.secondSplash);
        assertEquals(second.getSplashView(), start.splashContainer.getChildAt(0));
        assertNull(startedClass(start));

        // Closing the second directly plays the end of its countdown.
        second.close();
        idle(200);
        assertEquals(MainActivity.class.getName(), startedClass(start));
        // Once MainActivity starts, the managers of both ads are destroyed.
        assertTrue(first.getMediationManager().isDestroyed());
        assertTrue(second.getMediationManager().isDestroyed());
    }

    /**
     * Without an ad switch the flow waits for it until its 8 s deadline, the bar creeping up to 92 at most; the wait
     * stops in the background and goes on at resume with the same deadline.
     */
    @Test
    public void configWaitEndsAtItsDeadlineAndStopsInTheBackground() {
        prefs().edit().putBoolean(StartActivity.KEY_AGREED, true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(500);
        int early = start.progressBar.getProgress();
        // After 500 ms the bar has moved but stays below half.
        assertTrue(early > 0 && early < 50);
        // 500 + 7300 = 7800 ms is still before the 8 s deadline: the bar is capped at 92 and
        // nothing has started.
        idle(7300);
        assertEquals(92, start.progressBar.getProgress());
        assertNull(startedClass(start));
        // At 8300 ms the deadline has passed: the bar jumps to 100 and MainActivity starts.
        idle(500);
        assertEquals(100, start.progressBar.getProgress());
        assertEquals(MainActivity.class.getName(), startedClass(start));

        // 1 s in the foreground, then 15 s paused, well past the deadline, with nothing started;
        // after resume 300 ms suffice, so the deadline kept counting from the start and was not
        // restarted.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        idle(1000);
        controller.pause();
        idle(15000);
        assertNull(startedClass(controller.get()));
        controller.resume();
        idle(300);
        assertEquals(MainActivity.class.getName(), startedClass(controller.get()));
    }

    /** Ads on, but the switch has every placement off for the package: no splash is loaded, MainActivity opens. */
    @Test
    public void placementsOffEndTheSplashAtOnce() {
        prefs().edit().putBoolean(StartActivity.KEY_AGREED, true).commit();
        // With this package name the switch turns every placement off.
        AdsOn.on(RuntimeEnvironment.getApplication(), "com.example.noads");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(400);
        // No splash slot is ever set, and MainActivity follows within 400 ms.
        assertNull(start.firstSplash);
        assertEquals(MainActivity.class.getName(), startedClass(start));
    }

    /** Leaving during a splash: its ad is destroyed and no timer opens MainActivity afterwards. */
    @Test
    public void leavingDuringTheSplashDestroysItsAdAndOpensNothing() {
        prefs().edit().putBoolean(StartActivity.KEY_AGREED, true).commit();
        AdsOn.on(RuntimeEnvironment.getApplication(), null);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        idle(1000);
        MediationSplashAd first = splashOf(controller.get().firstSplash);
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        // Back is pressed during the first splash, then the activity is taken through pause, stop
        // and destroy.
        controller.pause().stop().destroy();
        // 20 s of clock time checks that no leftover timer starts MainActivity.
        idle(20000);
        assertTrue(first.getMediationManager().isDestroyed());
        // The splash view has been removed from the container.
        assertNull(first.getSplashView().getParent());
        assertNull(startedClass(controller.get()));
    }
}
