/*
 * Lets a user drag an app bar header by touch and fling it when the finger lifts.
 * onInterceptTouchEvent decides on finger-down whether a drag may start, from whether the touch
 * lands on the app bar and whether a tracked scrolling view blocks it, and takes over a move once
 * it passes the touch slop. onTouchEvent then moves the header by each vertical delta through
 * setOffsetInRange and, on release, feeds the measured velocity into an OverScroller, posting a
 * FlingTask while the fling runs. Both handlers share the active pointer, last Y, drag flag and
 * velocity tracker, which are reset only on up or cancel.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class DraggableHeaderBehavior extends OffsetBehavior {

    /**
     * Pointer id being tracked, or -1 when there is none; a move with -1 is never intercepted.
     */
    public int activePointerId;
    /**
     * Pending fling step; it is removed from the view before a new fling starts so two never run
     * at once.
     */
    public FlingTask flingRunnable;

    public boolean isDragging;
    /**
     * Last Y in integer pixels; each move subtracts the new Y from it to get the drag delta.
     */
    public int lastTouchY;
    public OverScroller scroller;
    /**
     * Read from ViewConfiguration only while below zero, so it must start negative to pick up the
     * platform slop.
     */
    public int touchSlop;
    /**
     * Obtained on a down that starts a drag and recycled on up or cancel; null outside a gesture.
     */
    public VelocityTracker velocityTracker;
    public abstract int getScrollingOffset();
    /**
     * Passes the full int range as bounds, so the offset is in effect unclamped here.
     */
    public final void setOffset(CoordinatorLayout coordinatorLayout, View view, int i) {
        setOffsetInRange(coordinatorLayout, view, i, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public DraggableHeaderBehavior() {
    }

    public DraggableHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // unnamed.OffsetBehavior
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        int actionMasked = motionEvent.getActionMasked();
        // Action 2 is a move: once dragging, the gesture is stolen only when travel exceeds the
        // slop, e.g. lastTouchY 100, slop 8 and Y 110 gives 10 > 8, so it intercepts and stores
        // 110.
        if (actionMasked == 2 && this.isDragging) {
            int i = this.activePointerId;
            if (i == -1) {
                return false;
            }
            int findPointerIndex = motionEvent.findPointerIndex(i);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // Action 0 is a finger-down, where a new drag may begin; the pointer is cleared first so a
        // refused touch leaves nothing tracked.
        if (motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) motionEvent.getX();
            int y2 = (int) motionEvent.getY();
            // Assumes this behavior is an AppBarLayout.BaseBehavior and the view an AppBarLayout;
            // any other type throws ClassCastException.
            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
            AppBarLayout appBarLayout = (AppBarLayout) view;
            Reference<View> reference = baseBehavior.n;
            boolean isPointInChildBounds;
            View view2;
            // a tracked scrolling view that is gone, hidden or still able to scroll up blocks the drag
            if (reference != null && ((view2 = reference.get()) == null || !view2.isShown() || view2.canScrollVertically(-1))) {
                isPointInChildBounds = false;
            } else {
                isPointInChildBounds = coordinatorLayout.isPointInChildBounds(appBarLayout, x, y2);
            }
            this.isDragging = isPointInChildBounds;
            if (isPointInChildBounds) {
                this.lastTouchY = y2;
                // Only the first pointer can start a drag.
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // A touch during an unfinished fling stops it and intercepts at once, so the
                // finger catches the moving header.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        // Every intercepted event is fed to the tracker when one exists, so the release velocity
        // covers the whole gesture.
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
            return false;
        }
        return false;
    }

    @Override // unnamed.OffsetBehavior
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        int findPointerIndex;
        int actionMasked = motionEvent.getActionMasked();
        boolean z = true;
        if (actionMasked != 1) {
            if (actionMasked != 2) {
                if (actionMasked != 3) {
                    // Action 6 is a secondary pointer going up; tracking switches to pointer 1 if
                    // index 0 lifted, otherwise to pointer 0, and its Y is rounded by adding 0.5
                    // before truncation.
                    if (actionMasked == 6) {
                        int actionIndex = motionEvent.getActionIndex();
                        int i = actionIndex == 0 ? 1 : 0;
                        this.activePointerId = motionEvent.getPointerId(i);
                        this.lastTouchY = (int) (motionEvent.getY(i) + 0.5f);
                    }
                }
                z = false;
            } else {
                // Action 2 is a move: the delta is the old Y minus the new Y.
                findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex == -1) {
                    return false;
                }
                int y = (int) motionEvent.getY(findPointerIndex);
                int i3 = this.lastTouchY - y;
                this.lastTouchY = y;
                AppBarLayout appBarLayout = (AppBarLayout) view;
                int downNestedScrollRange = -appBarLayout.getDownNestedScrollRange();
                // The new offset is the current offset minus the delta, clamped between minus the
                // down nested scroll range plus the top inset and 0; e.g. lastTouchY 200, Y 180
                // gives delta 20, so offset 0 becomes -20 unless the lower bound is higher.
                setOffsetInRange(coordinatorLayout, view, getScrollingOffset() - i3, downNestedScrollRange + appBarLayout.getTopInset(), 0);
                z = false;
            }
        } else {
            // Action 1 is the finger lifting; a fling needs the tracker, so without one the
            // release is reported as unhandled.
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(motionEvent);
                // Units of 1000 give the velocity in pixels per second for the active pointer.
                this.velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                AppBarLayout appBarLayout2 = (AppBarLayout) view;
                int totalScrollRange = -appBarLayout2.getTotalScrollRange();
                FlingTask flingTask = this.flingRunnable;
                if (flingTask != null) {
                    view.removeCallbacks(flingTask);
                    this.flingRunnable = null;
                }
                if (this.scroller == null) {
                    this.scroller = new OverScroller(view.getContext());
                }
                // Flings vertically from the current top offset, bounded between minus the total
                // scroll range and 0, with no horizontal travel.
                this.scroller.fling(0, getTopOffset(), 0, Math.round(yVelocity), 0, 0, totalScrollRange, 0);
                if (this.scroller.computeScrollOffset()) {
                    // z is still true at this point, so the task receives 1.
                    this.flingRunnable = new FlingTask(this, coordinatorLayout, view, z ? 1 : 0);
                    view.postOnAnimation(this.flingRunnable);
                } else {
                    // When the fling ends at once, the follow-up calls on the behavior and layout
                    // run immediately instead of in a posted task.
                    AppBarLayout appBarLayout3 = (AppBarLayout) view;
                    ((AppBarLayout.BaseBehavior) this).o(coordinatorLayout, appBarLayout3);
                    if (appBarLayout3.l) {
                        appBarLayout3.f(appBarLayout3.g(AppBarLayout.BaseBehavior.l(coordinatorLayout)));
                    }
                }
                z = true;
            } else {
                z = false;
            }
        }
        // drag state is only reset when the gesture ends or is cancelled
        if (actionMasked == 1 || actionMasked == 3) {
            this.isDragging = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker2 = this.velocityTracker;
            if (velocityTracker2 != null) {
                velocityTracker2.recycle();
                this.velocityTracker = null;
            }
        }
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(motionEvent);
        }
        // Returns true while a drag is active, or after a release that started a fling or ran the
        // follow-up calls.
        return this.isDragging || z;
    }

    public abstract int setOffsetInRange(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3);
}
