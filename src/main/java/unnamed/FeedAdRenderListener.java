/*
 * Render listener for a KsFeedAd that forwards render failures to the loader's callback. On
 * success it builds the feed view on the wrapper, then reports success with that wrapper.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public final class FeedAdRenderListener implements KsFeedAd.AdRenderListener {
    public final KsFeedAdWrapper adHolder;

    public FeedAdRenderListener(KsFeedAdWrapper adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final void onAdRenderFailed(int code, String message) {
        this.adHolder.loader.loadCallback.notifyAdFailed(code, message);
    }

    @Override
    public final void onAdRenderSuccess(View view) {
        KsFeedAdWrapper holder = this.adHolder;
        KsFeedLoader kuaiShouFeedLoader = holder.loader;
        // If the loader's stored context reference yields null, the rendered view's context is
        // used instead.
        Context context = (Context) kuaiShouFeedLoader.contextRef.get();
        if (context == null && view != null) {
            context = view.getContext();
        }
        KsFeedAd ksFeedAd = holder.ksFeedAd;
        if (ksFeedAd != null && context != null) {
            holder.feedView = ksFeedAd.getFeedView(context);
        }

        // Success is reported even when feedView was not built because the ad or the context was
        // null.
        kuaiShouFeedLoader.loadCallback.notifyAdSuccess(holder, holder.mGMAd);
    }
}
