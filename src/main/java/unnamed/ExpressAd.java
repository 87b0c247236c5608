package unnamed;

import android.app.Activity;

/** Express (SDK-rendered) ad: a dislike callback and destroy. */
public interface ExpressAd extends DestroyableAd {
    void setDislikeCallback(Activity activity, SelectionListener callback);
}
