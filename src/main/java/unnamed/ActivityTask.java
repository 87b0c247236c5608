/*
 * Runs one of several deferred activity operations, chosen by an int code fixed at construction,
 * so a single Runnable type can be posted to a handler or executor. run reads the code once and
 * then either recreates the activity through ActivityCompat or passes it to ActivityHelper.apply.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class ActivityTask implements Runnable {
   public final int actionType;
   public final Activity activity;

   public ActivityTask(Activity activity, int actionType) {
      this.actionType = actionType;
      this.activity = activity;
   }

   /**
    * Action 0 goes through ActivityCompat.recreate. Actions 1 and 2, and any unknown value, all call
    * ActivityHelper.apply.
    */
   @Override
   public final void run() {
      int actionType = this.actionType;
      Activity activity = this.activity;
      switch (actionType) {
         case 0:
            ActivityCompat.recreate(activity);
            return;
         case 1:
            ActivityHelper.apply(activity);
            return;
         case 2:
            ActivityHelper.apply(activity);
            return;
         default:
            ActivityHelper.apply(activity);
            return;
      }
   }
}
