package unnamed;

import android.view.View;

/** Express render listener of feed and draw ads: render result, show and click. */
public interface AdRenderListener {
    void onRenderSuccess(View adView, float width, float height, boolean isExpressRender);

    void onRenderFailed(int errorCode, String errorMessage);

    void onAdShow();

    void onAdClick();
}
