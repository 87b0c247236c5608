/*
 * Runs one of four second-splash callbacks on StartActivity, chosen by action code. The callbacks
 * read and write the same activity flags: splashLoading, splashLoaded, splashReady, splashShown,
 * splashFailed and splashFinished. Case 0 marks the ad loaded and shows it if a show is waiting.
 * Case 1 hands a close to the activity. Case 2 records failure and may end the splash. The default
 * case records that the ad is showing.
 */
package unnamed;

import android.util.Log;

import com.fenrizo.gpt.activity.StartActivity;

public final class SplashTask implements Runnable {
   public final int action;
   public final SplashHost host;

   public SplashTask(SplashHost host, int action) {
      this.action = action;
      this.host = host;
   }

   @Override
   public final void run() {
      int action = this.action;
      SplashHost host = this.host;
      switch (action) {
         case 0: {
            StartActivity activity = host.activity;
            // A result that arrives after the splash finished or failed, or when the splash may
            // not show, is ignored.
            if (activity.canShowSplash() && !activity.splashFinished && !activity.splashFailed) {
               activity.splashLoading = false;
               activity.splashLoaded = true;
               // splashReady means a show was waiting, and splashShown keeps the same ad from
               // being shown twice.
               if (activity.splashReady && !activity.splashShown) {
                  activity.showSecondSplash();
               }
            }
            return;
         }
         case 1: {
            StartActivity activity = host.activity;
            // A close that arrives before step 2 is visible is only logged.
            if (!StartActivity.isStepVisible(activity, 2)) {
               Log.d("GroMoreSplash", "ignore second splash onClosed before container attach");
            } else {
               activity.onSplashClosed();
            }
            return;
         }
         case 2: {
            StartActivity activity = host.activity;
            activity.splashLoading = false;
            activity.splashLoaded = false;
            activity.splashFailed = true;
            activity.secondSplash = null;
            // After a failure the ad is dropped, and startup continues only if a show was waiting
            // or splashState is 2.
            if (activity.splashReady || activity.splashState == 2) {
               activity.finishSplash();
            }
            return;
         }
         default: {
            StartActivity activity = host.activity;
            if (activity.canShowSplash() && !activity.splashFinished) {
               // A show event before step 2 is visible is only logged, and the flags stay
               // unchanged.
               if (!StartActivity.isStepVisible(activity, 2)) {
                  Log.d("GroMoreSplash", "ignore second splash onShown before container attach");
               } else {
                  activity.splashReady = false;
                  activity.splashShown = true;
                  activity.splashFailed = false;
                  // Cancels the pending secondSplashTask so it cannot run after the ad has shown.
                  activity.mainHandler.removeCallbacks(activity.secondSplashTask);
               }
            }
            return;
         }
      }
   }
}
