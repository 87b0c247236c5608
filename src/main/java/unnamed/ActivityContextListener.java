/*
 * Passes an activity's context-available event to one of two static handlers, chosen by the int
 * given at construction: 0 calls ComponentActivity.a, and any other value calls
 * FragmentActivity.d.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final int type;

    public final ComponentActivity activity;

    public ActivityContextListener(ComponentActivity componentActivity, int i) {
        this.type = i;
        this.activity = componentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Context context2 = context;
        int i = this.type;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0:
                ComponentActivity.a(componentActivity, context2);
                return;
            // Every type other than 0 casts the activity to FragmentActivity, so such a listener
            // must be built with a FragmentActivity or the cast throws ClassCastException.
            default:
                FragmentActivity.d((FragmentActivity) componentActivity, context2);
                return;
        }
    }
}
