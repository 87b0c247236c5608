package unnamed;

import android.view.View;

/**
 * Click listener of a feature entry: the tap goes through BaseAdActivity.showFeatureAd, which
 * shows a full-screen ad for the placement first where ads are on, else runs the action at once.
 */
public final class FeatureClickListener implements View.OnClickListener {
    public final BaseAdActivity activity;
    public final String placement;
    public final Runnable action;

    public FeatureClickListener(BaseAdActivity activity, String placement, Runnable action) {
        this.activity = activity;
        this.placement = placement;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        activity.showFeatureAd(placement, action);
    }
}
