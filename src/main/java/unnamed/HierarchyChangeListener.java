package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenrizo.gpt.activity.StartActivity;

/**
 * Watches StartActivity's content view. A view that an ad SDK adds to or removes from the content
 * starts a new layout pass; the splash container is kept at MATCH_PARENT through it.
 */
public final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    public final StartActivity activity;

    public HierarchyChangeListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        activity.resetLayoutParams();
        Log.d("GroMoreSplash", "content child added, container=" + activity.describeContainer());
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        activity.resetLayoutParams();
        Log.d("GroMoreSplash", "content child removed, container=" + activity.describeContainer());
    }
}
