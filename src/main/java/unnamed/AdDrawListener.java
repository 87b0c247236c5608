package unnamed;

import com.byazt.kwh.DrawAdView;

import java.util.List;

/** Draw (full-width video feed) load listener; the list holds the loaded ads, first one used. */
public interface AdDrawListener {
    void onError(int code, String message);

    void onDrawFeedAdLoad(List<DrawAdView> ads);
}
