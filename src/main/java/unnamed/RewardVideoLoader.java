/*
 * Loads reward video ads through the GroMore SDK and also serves as the shown ad's interaction
 * listener. loadRewardAd destroys any ad the shared FullScreenVideoLoader holds, resolves the slot
 * id, and builds a reward item and a request. It then reports a load-start event and hands the
 * request to the ad native with an AdRequestHandler. The callbacks report events using the slot id
 * the last load stored and forward them to the loader's listener, cast to AdEmptyResult.
 */
package unnamed;

import android.app.Activity;

import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.HashMap;

public final class RewardVideoLoader implements AdUnitLoader {

    public final FullScreenVideoLoader rewardAdManager;

    public void loadRewardAd(Activity activity, String slotId, RewardVideoListener listener) {
        FullScreenVideoLoader videoLoader = this.rewardAdManager;
        // A null activity goes to ExceptionThrower and leaves the loader's state untouched.
        if (activity == null) {
            ExceptionThrower.throwIllegalArgument("activity == null");
        } else {
            videoLoader.listener = listener;
            // The previous ad's mediation manager is destroyed and the ad and slot are cleared
            // first, so a failed load below leaves no stale ad or slot id behind.
            com.byazt.kwh.at previousAd = (com.byazt.kwh.at) videoLoader.loadedAd;
            if (previousAd != null && previousAd.getMediationManager() != null) {
                ((com.byazt.kwh.at) videoLoader.loadedAd).getMediationManager().destroy();
            }

            videoLoader.loadedAd = null;
            videoLoader.adSlotId = null;

            String resolvedSlotId;
            try {
                // Any IllegalStateException here, including the explicit not-ready one, is passed
                // to the listener as code -1, reported as a stage 12 event with the raw slot id,
                // and ends the load.
                AdUtils.prepare();
                if (!GroMoreSdk.isInitialized()) {
                    throw new IllegalStateException("GroMore SDK is not ready yet.");
                }

                // The requested slot id is mapped through the SDK registry's code ids under the
                // "Reward" label.
                resolvedSlotId = AdUtils.resolveCodeId(slotId, GroMoreSdk.getAdRegistry().codeIds, "Reward");
            } catch (IllegalStateException notReady) {
                ((AdEmptyResult) videoLoader.listener).onFailed(-1, notReady.getMessage());
                AdReport failReport = GroMoreSdk.createEvent(2, 12, slotId);
                failReport.errorCode = -1;
                failReport.errorMessage = notReady.getMessage();
                videoLoader.dispatch(new MultiModeHelper(7, failReport));
                return;
            }

            videoLoader.adSlotId = resolvedSlotId;
            HashMap extras = new HashMap();
            AdConfig2 rewardItem = new AdConfig2();
            rewardItem.enabled = false;
            rewardItem.extras = extras;
            rewardItem.rewardName = "Coins";
            rewardItem.rewardAmount = 100;
            rewardItem.viewWidth = 80.0F;
            rewardItem.viewHeight = 80.0F;


            // The request asks for one ad with 640 by 320 images and orientation 1, and the reward
            // item built above is attached last.
            AdRequest super_provider = new AdRequest();
            super_provider.slotId = resolvedSlotId;
            super_provider.adCount = 1;
            super_provider.supportDeepLink = true;
            super_provider.renderControl = false;
            super_provider.imageWidth = 640;
            super_provider.imageHeight = 320;
            super_provider.expressWidth = 0.0f;
            super_provider.expressHeight = 0.0f;
            super_provider.mediaExtra = null;
            super_provider.userId = "defaultUser";
            super_provider.orientation = 1;
            super_provider.autoPlay = true;
            super_provider.adId = null;
            super_provider.adType = 0;
            super_provider.bidToken = null;
            super_provider.extraJson = null;
            super_provider.userData = null;
            super_provider.keywords = null;
            super_provider.nativeAdType = 0;
            super_provider.creativeId = null;
            super_provider.contentInfo = null;
            super_provider.loadState = LoadState.UNKNOWN;
            super_provider.tag = null;
            super_provider.priority = 0;
            super_provider.rewardItem = rewardItem;

            // Stage 1 is reported before the request is sent. Failures above use stage 12, and the
            // callbacks below use stages 5, 6 and 8.
            AdReport report = GroMoreSdk.createEvent(2, 1, resolvedSlotId);
            videoLoader.dispatch(new MultiModeHelper(7, report));
            AdUtils.prepare();
            // AdRequestHandler is given the loader and the resolved slot id, along with 26 and
            // false.
            AdSdk.instance.getAdManager().createAdNative(activity).loadRewardVideoAd(super_provider, new AdRequestHandler(videoLoader, resolvedSlotId, 26, false));
        }
    }

    public RewardVideoLoader() {
        this.rewardAdManager = new FullScreenVideoLoader(new AdEmptyResult(15), (byte) 0);
    }

    public RewardVideoLoader(FullScreenVideoLoader fullScreenVideoLoader) {
        this.rewardAdManager = fullScreenVideoLoader;
    }

    /** As the interaction listener of the shown ad: each event is reported and passed on. */
    public void report(int stage) {
        // Every event uses category 2 and the slot id from the last load, which is still null if
        // that load failed before resolution.
        AdReport report = GroMoreSdk.createEvent(2, stage, rewardAdManager.adSlotId);
        rewardAdManager.dispatch(new MultiModeHelper(7, report));
    }

    public AdEmptyResult listener() {
        // The listener returned is the one the last loadRewardAd stored, cast to AdEmptyResult.
        return (AdEmptyResult) rewardAdManager.listener;
    }

    @Override
    public void onAdShow() {
        report(5);
        listener().onShown();
    }

    @Override
    public void onAdVideoBarClick() {
        report(6);
        listener().onClicked();
    }

    @Override
    public void onAdClose() {
        report(8);
        listener().onClosed();
    }

    @Override
    public void onVideoComplete() {
    }

    /**
     * Skip and video-error callbacks are forwarded without a report event.
     */
    @Override
    public void onSkippedVideo() {
        listener().onSkippedVideo();
    }

    @Override
    public void onVideoError() {
        listener().onVideoError();
    }

    @Override
    public void onRewardArrived(boolean rewardValid, int rewardType) {
        // The arguments are reordered to the listener's signature: type first, then validity.
        listener().onRewardArrived(rewardType, rewardValid);
    }
}
