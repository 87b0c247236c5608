package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * The back callback BaseAdActivity registers on every screen. Kind 0 leaves the screen (the
 * agreement page first goes back in its page), so back is never swallowed; a screen that needs
 * more (such as MainActivity) registers its own callback later, which the dispatcher asks first.
 */
public final class BackPressedHandler extends OnBackPressedCallback {
    public final BaseAdActivity activity;

    public BackPressedHandler(BaseAdActivity activity, int kind) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // The agreement page goes back in its page first, as its back icon does.
        if (activity instanceof com.fenrizo.gpt.activity.AgreementActivity) {
            new ClickDispatcher(0, activity).onClick(null);
        } else if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
