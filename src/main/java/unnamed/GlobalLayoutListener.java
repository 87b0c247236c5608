/*
 * Global layout listener with two jobs, chosen by type. Type 0 recomputes, on every layout pass,
 * which edges of a NavigationView touch the screen edges. It then turns the top, left, bottom and
 * right inset foregrounds on or off and adjusts the menu's top padding. Any other type waits until
 * an ad's MediaView is visible, binds the native ad data to it once, and then unregisters itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class GlobalLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final int type;
    public final Object target;

    public GlobalLayoutListener(int i, Object obj)
    {
        type = i;
        target = obj;
    }

    @Override
    public final void onGlobalLayout()
    {
        int type = this.type;
        Object target = this.target;
        switch (type)
        {
            case 0:
                {
                    NavigationView view = (NavigationView) target;
                    int[] location = view.k;
                    // Fills the view's own int array with x at index 0 and y at index 1, so no
                    // array is allocated on each pass.
                    view.getLocationOnScreen(location);
                    boolean enabled = true;
                    boolean atTop;
                    if (location[1] == 0)
                    {
                        atTop = true;
                    } else
                    {
                        atTop = false;
                    }
                    NavigationViewState presenter = view.i;
                    // Padding is only rewritten when the at-top state flips, not on every layout
                    // pass.
                    if (presenter.behindStatusBar != atTop)
                    {
                        presenter.behindStatusBar = atTop;
                        // Top padding is 0 when the header has children or the view is not at the
                        // top. Otherwise it is paddingTopDefault, so an empty header at y 0 still
                        // clears the status bar.
                        int paddingTop = presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar ? 0 : presenter.paddingTopDefault;
                        View menuView = presenter.menuView;
                        menuView.setPadding(0, paddingTop, 0, menuView.getPaddingBottom());
                    }
                    // The top inset is drawn only at y 0, and only when a flag read from the view
                    // is also set.
                    view.setDrawTopInsetForeground(atTop && view.n);
                    int isRtl;
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                    if (view.getLayoutDirection() == 1)
                    {
                        isRtl = 1;
                    } else
                    {
                        isRtl = 0;
                    }
                    int left = location[0];
                    // The left edge counts as touching when x is 0 or x plus width is 0. The flag
                    // is chosen by direction, so left and right swap their flags in RTL.
                    view.setDrawLeftInsetForeground((left == 0 || view.getWidth() + left == 0)
                            && (isRtl != 0 ? view.q : view.p));
                    // Walk the context chain up to the hosting activity
                    Context context = view.getContext();
                    Activity activity;
                    while (true)
                    {
                        // Without an activity the bottom and right inset states are left as they
                        // were on the previous pass.
                        if (!(context instanceof ContextWrapper))
                        {
                            activity = null;
                            break;
                        }
                        if (context instanceof Activity)
                        {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (activity != null)
                    {
                        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                        Rect bounds;
                        // API 30 and above reads the window bounds. Older versions use the
                        // display's real size as a rect anchored at 0, 0.
                        if (Build.VERSION.SDK_INT >= 30)
                        {
                            bounds = windowManager.getCurrentWindowMetrics().getBounds();
                        } else
                        {
                            Display defaultDisplay = windowManager.getDefaultDisplay();
                            Point point = new Point();
                            defaultDisplay.getRealSize(point);
                            bounds = new Rect();
                            bounds.right = point.x;
                            bounds.bottom = point.y;
                        }
                        // At the bottom when screen height minus view height equals y. For
                        // example, 2400 minus 800 means y must be 1600.
                        int atBottom = bounds.height() - view.getHeight() == location[1] ? 1 : 0;
                        // A navigation bar colour with zero alpha counts as having no colour, so
                        // no bottom inset is drawn behind it.
                        int hasNavigationBarColor = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0 ? 1 : 0;
                        view.setDrawBottomInsetForeground(atBottom != 0 && hasNavigationBarColor != 0 && view.o);
                        // Draws the right inset only when x equals the screen width or the screen
                        // width minus the view width, and the direction-chosen flag is set. For
                        // example, on a 1080-wide screen a 300-wide view at x 780 qualifies.
                        view.setDrawRightInsetForeground(bounds.width() != location[0]
                                && bounds.width() - view.getWidth() != location[0] || (isRtl != 0 ? !view.p : !view.q) ? false : enabled);
                    }
                    return;
                }
            default:
                {
                    AdViewHolder holder = (AdViewHolder) target;
                    // 0 is View.VISIBLE. While the media view is hidden, the listener stays
                    // registered and tries again on the next layout.
                    if (holder.mediaView.getVisibility() == 0)
                    {
                        NativeUnifiedADData adData = holder.adData;
                        if (adData != null)
                        {
                            MediaView mediaView = holder.mediaView;
                            VideoOption videoOption = holder.videoOption;
                            // With no VideoOption on the holder, a default one from
                            // VideoOption.Builder is used.
                            adData.bindMediaView(mediaView, videoOption == null ? new VideoOption.Builder().build() : videoOption, holder.mediaListener);
                        }
                        if (holder.mediaView.getViewTreeObserver() != null)
                        {
                            // Unregistering after the bind keeps later layout passes from binding
                            // the ad again.
                            holder.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    return;
                }
        }
    }
}
