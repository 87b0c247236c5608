package unnamed;

import java.util.List;

/** Feed (native express) load listener; the list holds the loaded ads, first one used. */
public interface AdFeedListener {
    void onError(int code, String message);

    void onFeedAdLoad(List<FeedAd> ads);
}
