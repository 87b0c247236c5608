/*
 * Runnable that applies one of three view changes to the host, chosen by the action code. Action 0
 * closes the host's activity with result 0. Action 1 hides i and shows e after copying l.b into
 * c.b. Any other value hides i and shows d.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ViewSwitchTask implements Runnable {
   public final com.baidu.oauth.sdkbqt.auth.i host;
   public final int action;

   @Override
   public final void run() {
      int currentAction = this.action;
      com.baidu.oauth.sdkbqt.auth.i authView = this.host;
      switch(currentAction) {
         case 0:
            // Nothing happens for action 0 when m is null.
            if (authView.m != null) {
               MessageFormatter.hideSoftInput((Activity)authView.getContext());
               Activity activity = authView.m.a;
               // Result code 0 is Activity.RESULT_CANCELED, and the intent is built from -205 and
               // an empty string.
               activity.setResult(0, AdUtils.buildResultIntent(-205, ""));
               activity.finish();
            }
            break;
         case 1:
            View view = authView.i;
            // Each view is null-checked separately, so a missing one does not stop the rest of the
            // switch.
            if (view != null) {
               view.setVisibility(View.GONE);
            }

            authView.c.b = (String)authView.l.b;
            view = authView.e;
            if (view != null) {
               view.setVisibility(View.VISIBLE);
            }
            break;
         // Any action other than 0 or 1, such as 2 or -1, takes this path.
         default:
            view = authView.i;
            if (view != null) {
               view.setVisibility(View.GONE);
            }

            view = authView.d;
            if (view != null) {
               view.setVisibility(View.VISIBLE);
            }
      }

   }

   public ViewSwitchTask(com.baidu.oauth.sdkbqt.auth.i host, int action) {
      this.action = action;
      this.host = host;
   }

}
