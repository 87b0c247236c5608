/*
 * Launches StartActivity under Robolectric, lets the main looper run against the wall clock, then
 * prints every visible text and saves a PNG of the window with each showing dialog drawn centred
 * over a dimmed layer. start drives the flow, run advances the looper in 50 ms steps with matching
 * sleeps, show renders and saves a screen, and printTexts walks the view tree for it. When the
 * start.press property is "agree" and the first-run dialog is up, start clicks agree, polls up to
 * 15 s for the next started activity, builds MainActivity from that intent and captures it too.
 */
package com.fenrizo.gpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrizo.gpt.activity.StartActivity;
import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: the launcher activity under Robolectric with its main looper running as on a device,
 * the texts on screen printed and a screenshot saved to target/screens. `-Dstart.press=agree` presses "agree" on the
 * first-run dialog and follows the splash flow to MainActivity. Not part of the test run (its name is no *Test).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Brings up the runner's StubServer before any activity is built; the returned reference
        // is not used here.
        AppTestRunner.server();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 1500 ms in 50 ms rounds is 30 idle-and-sleep rounds before the first capture.
        run(1500);
        show(start, "start");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The constant comes first so a missing property gives false instead of a
        // NullPointerException; the run also ends when no dialog was ever shown or it is already
        // gone.
        if (!"agree".equals(System.getProperty("start.press")) || dialog == null || !dialog.isShowing()) {
            return;
        }
        System.out.println("== pressing agree");
        dialog.findViewById(R.id.tv_dialog_agree).performClick();
        Intent next = null;
        // Polls in 500 ms slices, so at most 30 rounds; getNextStartedActivity consumes the intent
        // it returns, and the loop stops at the first one.
        for (int waited = 0; next == null && waited < 15000; waited += 500) {
            run(500);
            next = shadowOf(start).getNextStartedActivity();
        }
        if (next == null) {
            // The stuck start screen is saved before failing, so the last state can be inspected.
            show(start, "start-after-agree");
            throw new AssertionError("MainActivity was not started");
        }
        // Robolectric starts nothing by itself, so MainActivity is built from the captured intent
        // to keep its extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(4000);
        show(main, "main");
    }

    /** Lets the main looper run for ms of clock time, in real time, so that background work comes back as it would. */
    static void run(long ms) throws InterruptedException {
        // Each round moves the looper clock 50 ms and then sleeps 50 ms of real time; a length
        // that is not a multiple of 50 rounds up, e.g. 120 gives three rounds.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        printTexts(decor);
        // createBitmap rejects a zero width or height, which an unlaid-out decor would give, so
        // each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only the ones still on screen are
            // drawn.
            if (!dialog.isShowing()) {
                continue;
            }
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dialogView);
            // Alpha 150 black over what is already drawn dims the screen behind the dialog.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            canvas.save();
            // Centres the dialog: with xhdpi a 360dp by 720dp screen is 720 by 1440 px, so a 600
            // px wide dialog is shifted (720 - 600) / 2 = 60 px right.
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f,
                    (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            // Restoring undoes the translate so the next dialog is centred from the origin again.
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens relative to the working directory; the boolean result is ignored
        // because it is also false when the folder exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are skipped and newlines become spaces, so each text prints on
            // one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
