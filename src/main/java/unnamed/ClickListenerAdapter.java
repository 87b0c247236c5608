package unnamed;

import android.content.Context;
import android.view.View;

import com.fenrizo.gpt.activity.StartActivity;

/**
 * Buttons of StartActivity's user-agreement dialog. Kind 1 (agree) stores the flag first, because
 * initGroMore reads it back from the same preferences, then starts the SDK and the splash flow.
 * Kind 0 (disagree, close) leaves without storing anything, so the dialog comes back on the next
 * launch.
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final StartActivity activity;
    public final int kind;

    public ClickListenerAdapter(StartActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        if (kind == 1) {
            // apply() updates the in-memory preferences at once, so initGroMore sees the flag.
            activity.getSharedPreferences(StartActivity.PREF_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(StartActivity.KEY_AGREED, true)
                    .apply();
            activity.dismissAgreement();
            activity.initGroMore();
            activity.startSplash();
            return;
        }
        activity.dismissAgreement();
        activity.finish();
    }
}
