/*
 * Routes three callbacks from the listener interface to the held activity's field o. The
 * no-argument bm() calls f() on it only when d() is non-null and reports playing. Both qu() and
 * the three-argument bm() call by() only when the activity's i() returns true.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;

/**
 * Forwards page callbacks to the video player of a {@code TTVideoWebPageActivity}.
 */
public final class VideoPageListener implements com.byazt.iqx.qu.bm {

    public final TTVideoWebPageActivity activity;

    public VideoPageListener(TTVideoWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bm() {
        TTVideoWebPageActivity ttVideoWebPageActivity = activity;
        com.byazt.hwl.s player = ttVideoWebPageActivity.o;
        if (player == null) {
            return;
        }
        if (player.d() == null || !ttVideoWebPageActivity.o.d().isPlaying()) {
            return;
        }
        ttVideoWebPageActivity.o.f();
    }

    @Override
    public final void qu() {
        TTVideoWebPageActivity ttVideoWebPageActivity = activity;
        if (ttVideoWebPageActivity.i()) {
            ttVideoWebPageActivity.o.by();
        }
    }

    @Override
    public final void bm(int code, String message, boolean flag) {
        // The code, message and flag are ignored, so this overload behaves exactly like qu().
        TTVideoWebPageActivity ttVideoWebPageActivity = activity;
        if (ttVideoWebPageActivity.i()) {
            ttVideoWebPageActivity.o.by();
        }
    }
}
