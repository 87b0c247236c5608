package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fenrizo.ads.gromore.GroMoreSdk;

/**
 * Three roles. INSTANCE is the empty result of a request that was refused: nothing to show, always
 * destroyed. As a base class it is the reward/draw load callback, every event a no-op until
 * overridden; onFailed (a load failure) and onShowFailed reach onError. Built with a helper it is the
 * OAID lookup of the ad switch (lookup).
 */
public class AdEmptyResult implements AdLoadResult, AdListenerProxy {
    public static final AdEmptyResult INSTANCE = new AdEmptyResult(0);

    public final MultiModeHelper helper;

    public AdEmptyResult(int kind) {
        this.helper = null;
    }

    public AdEmptyResult(MultiModeHelper helper) {
        this.helper = helper;
    }

    /**
     * The OAID known for the config: the one cached on the SDK state, else one read now. Null when
     * there is none.
     */
    public static String lookup(Context context, AdConfig config) {
        OaidProvider provider = GroMoreSdk.configCache.second;
        String cached = provider.cache.currentOaid(config);
        if (cached != null) {
            return cached;
        }
        return context != null ? provider.fetchOaid(config, "lookup", context) : null;
    }

    @Override
    public boolean show(Activity activity) {
        return false;
    }

    @Override
    public boolean showInContainer(ViewGroup container, Activity activity) {
        return false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isDestroyed() {
        return true;
    }

    public void onFailed(int code, String message) {
        onError(code, message);
    }

    @Override
    public void onShowFailed(int code, String message) {
        onError(code, message);
    }

    public void onLoaded() {
    }

    public void onCached() {
    }

    public void onShown() {
    }

    public void onClicked() {
    }

    public void onRewardArrived(int rewardType, boolean rewardValid) {
    }

    public void onRewardVerify(boolean valid, int quantity, String rewardName, int errorCode, String errorMessage) {
    }

    public void onError(int code, String message) {
    }

    public void onVideoError() {
    }

    public void onSkippedVideo() {
    }

    public void onClosed() {
    }
}
