/*
 * Base activity that sets up an edge-to-edge window with transparent system bars and light bar
 * appearance, and holds at most one ad result in adView. showFeatureAd checks the activity,
 * AdManager and SDK readiness and the placement before asking AdManager.splashHandler for an ad.
 * It runs the caller's fallback whenever the ad cannot be shown or showing fails.
 * setAdClickHandler sends view clicks through FeatureClickListener, and the held ad is destroyed
 * before a new request and again in onDestroy. applyWindowInsetsPadding is a static helper that
 * adds window insets to a view's padding.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public abstract class BaseAdActivity extends AppCompatActivity {

    /**
     * The latest ad result. It is null when nothing is held, after it is destroyed, or when the
     * request was canceled.
     */
    public AdLoadResult adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全面屏
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Content draws behind the transparent bars because the decor no longer fits system
        // windows, so views need inset padding such as applyWindowInsetsPadding provides.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        int sdk = Build.VERSION.SDK_INT;
        // The cutout and Q-level bar settings use platform APIs that older releases lack, so they
        // sit behind SDK checks in separate helper classes.
        if (sdk >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Api28Helper.configureCutout(lp);
            // setAttributes is the call that applies the edited layout params to the window.
            getWindow().setAttributes(lp);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Helper.configureStatusBar(getWindow());
            Api29Helper.configureNavigationBar(getWindow());
        }

        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            // Light appearance means dark status and navigation bar icons, suited to a light
            // background.
            controller.setAppearanceLightStatusBars(true);
            controller.setAppearanceLightNavigationBars(true);
        }

        // The handler is registered with this activity as lifecycle owner. It is active only while
        // the activity is started and is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 0));
    }

    /* ---------------------------------------------------------
     * 广告 / 功能页
     * --------------------------------------------------------- */

    public final void showFeatureAd(String placement, final Runnable fallback) {
        // Showing needs a live activity, a non-empty app id and an initialized AdManager. If any
        // check fails, the fallback runs at once on the calling thread and nothing else happens.
        boolean can = !isFinishing()
                && !isDestroyed()
                && !TextUtils.isEmpty("YOUR_APP_ID")
                && AdManager.initialized
                && AdManager.isInitialized();
        if (can) {
            boolean sdkReady = false;
            // Any Throwable from the SDK readiness check, for example a missing class, counts as
            // not ready instead of propagating.
            try {
                sdkReady = com.fenrizo.ads.gromore.GroMoreSdk.isReady();
            } catch (Throwable ignored) {
            }
            can = sdkReady && AdManager.isPlacementEnabled(placement);
        }

        if (!can) {
            fallback.run();
            return;
        }

        // Any earlier ad is released before another is requested, so adView never holds more than
        // one.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        // The one-element array is shared by reference with TaskRunnable. If the flag is already
        // true when showAd returns, the new result is destroyed rather than kept.
        final boolean[] canceled = new boolean[]{false};
        final TaskRunnable safeFallback = new TaskRunnable(2, this, canceled, fallback);
        try {
            AdLoadResult result = AdManager.splashHandler.showAd(this, new AdError2(3, 1, "YOUR_APP_ID"), placement, new FeatureAdListener(this, safeFallback));
            if (canceled[0]) {
                result.destroy();
            } else {
                adView = result;
            }

            // adView stays null when showAd returned null or the request was canceled. In both
            // cases the fallback is posted to the UI thread.
            if (adView == null) {
                runOnUiThread(safeFallback);
            }
        } catch (Throwable t) {
            // Any failure while showing is logged under the tag BaseActivity and then ends in the
            // fallback.
            Log.d("BaseActivity", "Feature ad show failed", t);
            runOnUiThread(safeFallback);
        }
    }

    public final void setAdClickHandler(View view, String placement, Runnable action) {
        // A null view is ignored; otherwise any existing click listener on the view is replaced.
        if (view == null) {
            return;
        }
        view.setOnClickListener(new FeatureClickListener(this, placement, action));
    }

    @Override
    public void onDestroy() {
        // Releases the held ad before the superclass teardown, and clears the field so a later
        // call finds nothing to destroy.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    public static void applyWindowInsetsPadding(View v,
                                                boolean applyLeft,
                                                boolean applyTop,
                                                boolean applyRight,
                                                boolean applyBottom) {
        if (v == null) {
            return;
        }

        // The padding at call time is captured once and passed to the listener together with one
        // flag per side.
        int initialLeft = v.getPaddingLeft();
        int initialTop = v.getPaddingTop();
        int initialRight = v.getPaddingRight();
        int initialBottom = v.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(
                v,
                new InsetsPaddingListener(
                        initialLeft,
                        applyLeft,
                        initialTop,
                        applyTop,
                        initialRight,
                        applyRight,
                        initialBottom,
                        applyBottom
                )
        );

        // Requesting insets makes the new listener run even if the window dispatched insets before
        // it was attached.
        ViewCompat.requestApplyInsets(v);
    }
}
