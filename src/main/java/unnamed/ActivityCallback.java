package unnamed;

import android.content.Intent;

import com.fenrizo.gpt.activity.AgreementActivity;
import com.fenrizo.gpt.activity.StartActivity;
import com.xuanjikeji.cllq.R;

/**
 * StartActivity's posted and deferred actions, one kind per instance so that each can be posted
 * and removed on its own: 0 preloads the second splash, 1 is the launch watchdog, 2 opens
 * MainActivity, 3 to 5 open the agreement links, 6 preloads the first splash once the container is
 * laid out, 7 is the pre-draw pass that runs the action waiting for the layout.
 */
public final class ActivityCallback implements Runnable {
    public final StartActivity activity;
    public final int kind;

    public ActivityCallback(StartActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StartActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.preloadSecondSplash();
                return;
            case 1:
                // No splash was shown within 8 seconds of the request: the launch goes on.
                activity.finishSplash();
                return;
            case 2:
                activity.openMain();
                return;
            case 3:
                openAgreement(activity.getString(R.string.agreement_user_title),
                        activity.getString(R.string.agreement_user_url));
                return;
            case 4:
                // A blank address makes AgreementActivity load its default privacy policy.
                openAgreement(activity.getString(R.string.agreement_privacy_title), null);
                return;
            case 5:
                openAgreement("隐私协议", null);
                return;
            case 6:
                activity.preloadFirstSplash();
                return;
            default: {
                // The caller that stored the action checks the layout again and, when it is still
                // not ready, waits for the next pass.
                Runnable action = activity.pendingAction;
                if (action != null && activity.isAlive()) {
                    action.run();
                }
                return;
            }
        }
    }

    private void openAgreement(String title, String url) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("extra_page_title", title);
        intent.putExtra("extra_page_url", url);
        activity.startActivity(intent);
    }
}
