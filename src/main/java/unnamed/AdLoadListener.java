package unnamed;

import com.byazt.kwh.FullScreenVideoAd;

/**
 * Full-screen video load listener: the ad object first, then the cached call once its video can
 * play.
 */
public interface AdLoadListener {
    void onError(int code, String message);

    void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

    void onFullScreenVideoCached();
}
