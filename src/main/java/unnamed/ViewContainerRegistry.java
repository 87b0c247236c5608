/*
 * Keeps track of at most one placed view per container and moves views between containers without
 * leaving stale parents. attachView detaches whatever it last placed in the target container,
 * detaches the new view from any current parent, adds it and records it; removeFromParent undoes
 * both the hierarchy link and the record. Containers are weak keys and views are held through
 * WeakReference, so the map keeps neither alive, and every map access is synchronized on the map.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public abstract class ViewContainerRegistry {

    public static final WeakHashMap<ViewGroup, WeakReference<View>> viewsByContainer =
            new WeakHashMap<>();

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) parent;
        group.removeView(view);
        synchronized (viewsByContainer) {
            WeakReference<View> ref = viewsByContainer.get(group);
            // The entry is dropped only if it still names this exact view, so removing some other
            // child leaves the container's recorded view alone.
            if (ref != null && ref.get() == view) {
                viewsByContainer.remove(group);
            }
        }
    }

    public static void attachView(ViewGroup container, View adView,
                                  ViewGroup.LayoutParams params) {
        if (container == null) {
            ExceptionThrower.throwIllegalArgument("container == null");
            return;
        }
        if (adView == null) {
            ExceptionThrower.throwIllegalArgument("adView == null");
            return;
        }

        View existing = null;
        synchronized (viewsByContainer) {
            WeakReference<View> ref = viewsByContainer.get(container);
            if (ref != null) {
                existing = ref.get();
            }
        }

        // Reattaching the same view to its own container skips this step; the removeFromParent
        // call below still detaches it before addView.
        if (existing != null && existing != adView) {
            removeFromParent(existing);
        }

        // addView throws IllegalStateException for a view that already has a parent, so this
        // detach is needed even when the view came from another container.
        removeFromParent(adView);
        if (params != null) {
            container.addView(adView, params);
        } else {
            container.addView(adView);
        }

        synchronized (viewsByContainer) {
            // Recorded only after a successful add, replacing any earlier entry for this
            // container.
            viewsByContainer.put(container, new WeakReference<>(adView));
        }
    }
}
