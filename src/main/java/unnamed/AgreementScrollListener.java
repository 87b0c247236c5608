package unnamed;

import android.view.View;

import com.fenrizo.gpt.activity.AgreementActivity;

/**
 * Scroll listener of the agreement page: every scroll checks whether the policy has been read to
 * its end.
 */
public final class AgreementScrollListener implements View.OnScrollChangeListener {
    public final AgreementActivity activity;

    public AgreementScrollListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.checkBottomReached();
    }
}
