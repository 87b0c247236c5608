/*
 * Shows and releases one loaded ad behind the AdLoadResult interface, using up to six format
 * holders, each of which may be null. showInContainer tries splash, banner, feed and draw in that
 * order and acts on the first non-null one; if none is set it falls back to show(activity), which
 * handles splash, reward and full-screen. Every non-splash path rejects a null activity (and the
 * container paths a null container), runs ShowChecker with a per-format number and slotId, and on
 * refusal or a missing ad reports through the holder's listener and a report event before
 * returning false. destroy releases every non-null holder once, and after it both show methods
 * return false.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.byazt.kwh.BannerExpressAd;
import com.byazt.kwh.DrawAdView;
import com.byazt.kwh.FullScreenVideoAd;
import com.byazt.kwh.RewardVideoAd;
import com.fenrizo.ads.gromore.GroMoreSdk;

// 展示控制器
public final class AdDisplayController implements AdLoadResult {
    public final GdtAdListener splashHolder;
    public final RewardVideoLoader rewardHolder;
    public final GdtAdListener fullScreenHolder;
    public final GroMoreBannerLoader bannerHolder;
    public final SelectionCallback feedHolder;
    public final DrawAdLoader drawHolder;
    public final String slotId;
    /**
     * Set only by destroy; both show methods test it first so nothing touches a released ad.
     */
    public boolean destroyed;

    /**
     * Holders may be null in any mix; showInContainer and show use the first non-null one in their
     * own order, while destroy releases all non-null ones.
     */
    public AdDisplayController(GdtAdListener splashHolder, RewardVideoLoader rewardHolder,
                               GdtAdListener fullScreenHolder, GroMoreBannerLoader bannerHolder,
                               SelectionCallback feedHolder, DrawAdLoader drawHolder,
                               String slotId) {
        this.splashHolder = splashHolder;
        this.rewardHolder = rewardHolder;
        this.fullScreenHolder = fullScreenHolder;
        this.bannerHolder = bannerHolder;
        this.feedHolder = feedHolder;
        this.drawHolder = drawHolder;
        this.slotId = slotId;
    }

    @Override
    public boolean showInContainer(ViewGroup container, Activity activity) {
        if (isDestroyed()) {
            return false;
        }
        // The splash path takes the container directly and does no activity, container or
        // ShowChecker check of its own.
        if (splashHolder != null) {
            return ((SplashAdLoader) splashHolder.target).showInContainer(container, this.slotId);
        }
        if (bannerHolder != null) {
            AdSlotHolder state = bannerHolder.bannerHolder;
            Object extra = state.extra;
            // A null activity or container goes to ExceptionThrower before any SDK call; the
            // return false after it is reached only if that call returns normally.
            if (activity == null) {
                ExceptionThrower.throwIllegalArgument("activity == null");
                return false;
            }
            if (container == null) {
                ExceptionThrower.throwIllegalArgument("container == null");
                return false;
            }
            // Banner uses check number 4; a non-null AdError2 means the show is refused, and its
            // code and message go to the listener and into a GroMoreSdk.createEvent(6, 12, codeId)
            // report posted as MultiModeHelper(7, report).
            AdError2 error = ShowChecker.check(4, (String) state.codeId, this.slotId);
            if (error != null) {
                String message = error.message;
                int code = error.code;
                ((AdListenerProxy) state.callback).onShowFailed(code, message);
                AdReport report = GroMoreSdk.createEvent(6, 12, (String) state.codeId);
                report.errorCode = code;
                report.errorMessage = message;
                state.report(new MultiModeHelper(7, report));
                return false;
            }
            BannerExpressAd ad = (BannerExpressAd) state.ad;
            // No loaded banner yet: code -1 and a fixed message go to the listener and to
            // AdUtils.errorEvent, with the same 6 and 12 as the refusal report.
            if (ad == null) {
                ((AdListenerProxy) state.callback).onShowFailed(-1, "Banner ad is not ready.");
                state.report(AdUtils.errorEvent((String) state.codeId, 6, "Banner ad is not ready.", 12, -1));
                return false;
            }
            // New GroMoreBannerLoader wrappers around the same state are installed as interaction
            // and dislike callbacks on every show.
            ad.setExpressInteractionListener(new GroMoreBannerLoader(state));
            ((BannerExpressAd) state.ad).setDislikeCallback(activity, new GroMoreBannerLoader(state));
            View expressAdView = ((BannerExpressAd) state.ad).getExpressAdView();
            // A null express view is reported like a missing ad, with code -1, and nothing in the
            // container changes.
            if (expressAdView == null) {
                ((AdListenerProxy) state.callback).onShowFailed(-1, "Banner view is null.");
                state.report(AdUtils.errorEvent((String) state.codeId, 6, "Banner view is null.", 12, -1));
                return false;
            }
            // The view from an earlier show is detached and the field cleared first; the new view
            // is recorded only after attachView has added it, so adView never names a view that
            // failed to attach.
            ViewContainerRegistry.removeFromParent((View) state.adView);
            state.adView = null;
            ViewContainerRegistry.attachView(container, expressAdView, null);
            state.adView = expressAdView;
            return true;
        }
        if (feedHolder != null) {
            AdSlotHolder state = feedHolder.state;
            Object extra = state.extra;
            if (activity == null) {
                ExceptionThrower.throwIllegalArgument("activity == null");
                return false;
            }
            if (container == null) {
                ExceptionThrower.throwIllegalArgument("container == null");
                return false;
            }
            // Same flow as banner, with check number 5 and createEvent first argument 3.
            AdError2 error = ShowChecker.check(5, (String) state.codeId, this.slotId);
            if (error != null) {
                String message = error.message;
                int code = error.code;
                ((AdListenerProxy) state.callback).onShowFailed(code, message);
                AdReport report = GroMoreSdk.createEvent(3, 12, (String) state.codeId);
                report.errorCode = code;
                report.errorMessage = message;
                state.report(new MultiModeHelper(7, report));
                return false;
            }
            ExpressAd ad = (FeedAd) state.ad;
            if (ad == null) {
                ((AdListenerProxy) state.callback).onShowFailed(-1, "Feed ad is not ready.");
                state.report(AdUtils.errorEvent((String) state.codeId, 3, "Feed ad is not ready.", 12, -1));
                return false;
            }
            // Feed ads are not attached here: render() works asynchronously and AdRenderCallback,
            // given the container, the int 1 and the state, handles the outcome, so true means
            // only that rendering started.
            ad.setDislikeCallback(activity, new SelectionCallback(state));
            ((FeedAd) state.ad).setExpressRenderListener(new AdRenderCallback(container, 1, state));
            ((FeedAd) state.ad).render();
            return true;
        }
        if (drawHolder != null) {
            AdSlotHolder state = drawHolder.state;
            Object extra = state.extra;
            if (activity == null) {
                ExceptionThrower.throwIllegalArgument("activity == null");
                return false;
            }
            if (container == null) {
                ExceptionThrower.throwIllegalArgument("container == null");
                return false;
            }
            // Draw uses check number 6 and createEvent first argument 4.
            AdError2 error = ShowChecker.check(6, (String) state.codeId, this.slotId);
            if (error != null) {
                String message = error.message;
                int code = error.code;
                ((AdListenerProxy) state.callback).onShowFailed(code, message);
                AdReport report = GroMoreSdk.createEvent(4, 12, (String) state.codeId);
                report.errorCode = code;
                report.errorMessage = message;
                state.report(new MultiModeHelper(7, report));
                return false;
            }
            ExpressAd ad = (DrawAdView) state.ad;
            if (ad == null) {
                ((AdListenerProxy) state.callback).onShowFailed(-1, "Draw ad is not ready.");
                state.report(AdUtils.errorEvent((String) state.codeId, 4, "Draw ad is not ready.", 12, -1));
                return false;
            }
            // As with feed, the view is placed by AdRenderCallback, built here with the int 0,
            // once render() reports back.
            ad.setDislikeCallback(activity, new DrawAdLoader(state));
            ((DrawAdView) state.ad).setExpressRenderListener(new AdRenderCallback(container, 0, state));
            ((DrawAdView) state.ad).render();
            return true;
        }

        // No splash, banner, feed or draw holder is set, so the container is dropped and only
        // reward or full-screen holders can still show.
        return show(activity);
    }

    @Override
    public void destroy() {
        // destroyed is set before anything is released, so a repeated or nested call returns at
        // once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (splashHolder != null) {
            // The splash loader drops its ad and lets go of its container and listener.
            SplashAdLoader loader = (SplashAdLoader) splashHolder.target;
            loader.destroyAd();
            loader.container = null;
            loader.listener = null;
        }
        if (rewardHolder != null) {
            FullScreenVideoLoader manager = rewardHolder.rewardAdManager;
            RewardVideoAd ad = (RewardVideoAd) manager.loadedAd;
            // The mediation manager is destroyed only if both the ad and its manager exist;
            // loadedAd and adSlotId are cleared either way.
            if (ad != null && ad.getMediationManager() != null) {
                ((RewardVideoAd) manager.loadedAd).getMediationManager().destroy();
            }
            manager.loadedAd = null;
            manager.adSlotId = null;
        }
        // Full-screen release follows the same steps as reward, through the loader held by
        // AdSlotWrapper.
        if (fullScreenHolder != null) {
            FullScreenVideoLoader manager = ((AdSlotWrapper) fullScreenHolder.target).loader;
            FullScreenVideoAd ad = (FullScreenVideoAd) manager.loadedAd;
            if (ad != null && ad.getMediationManager() != null) {
                ((FullScreenVideoAd) manager.loadedAd).getMediationManager().destroy();
            }
            manager.loadedAd = null;
            manager.adSlotId = null;
        }
        if (bannerHolder != null) {
            AdSlotHolder state = bannerHolder.bannerHolder;
            // Each view format detaches its current view from its parent and the registry,
            // destroys the ad if present, and clears ad and codeId.
            ViewContainerRegistry.removeFromParent((View) state.adView);
            state.adView = null;
            BannerExpressAd ad = (BannerExpressAd) state.ad;
            if (ad != null) {
                ad.destroy();
            }
            state.ad = null;
            state.codeId = null;
        }
        if (feedHolder != null) {
            AdSlotHolder state = feedHolder.state;
            ViewContainerRegistry.removeFromParent((View) state.adView);
            state.adView = null;
            ExpressAd ad = (FeedAd) state.ad;
            if (ad != null) {
                ad.destroy();
            }
            state.ad = null;
            state.codeId = null;
        }
        if (drawHolder != null) {
            AdSlotHolder state = drawHolder.state;
            ViewContainerRegistry.removeFromParent((View) state.adView);
            state.adView = null;
            ExpressAd ad = (DrawAdView) state.ad;
            if (ad != null) {
                ad.destroy();
            }
            state.ad = null;
            state.codeId = null;
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean show(Activity activity) {
        if (destroyed) {
            return false;
        }
        if (splashHolder != null) {
            // Splash is placed into the activity's android.R.id.content view; with no activity or
            // a content view that is not a ViewGroup it returns false and reports nothing.
            ViewGroup container = null;
            if (activity != null) {
                View view = activity.findViewById(android.R.id.content);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                }
            }
            return container != null
                    && ((SplashAdLoader) splashHolder.target).showInContainer(container, slotId);
        }
        if (rewardHolder != null) {
            FullScreenVideoLoader manager = rewardHolder.rewardAdManager;
            Object extra = manager.source;
            if (activity == null) {
                ExceptionThrower.throwIllegalArgument("activity == null");
                return false;
            }
            // Reward uses check number 2 and createEvent first argument 2; full-screen below uses
            // 3 and 5.
            AdError2 error = ShowChecker.check(2, manager.adSlotId, slotId);
            if (error != null) {
                String message = error.message;
                int code = error.code;
                ((AdListenerProxy) manager.listener).onShowFailed(code, message);
                AdReport report = GroMoreSdk.createEvent(2, 12, manager.adSlotId);
                report.errorCode = code;
                report.errorMessage = message;
                manager.dispatch(new MultiModeHelper(7, report));
                return false;
            }
            RewardVideoAd ad = (RewardVideoAd) manager.loadedAd;
            if (ad == null) {
                ((AdListenerProxy) manager.listener).onShowFailed(-1, "Reward ad is not ready.");
                manager.dispatch(AdUtils.errorEvent(manager.adSlotId, 2, "Reward ad is not ready.", 12, -1));
                return false;
            }
            // A new RewardVideoLoader wrapping the manager is set as the interaction listener
            // before showRewardVideoAd, so it is in place for the first callback.
            ad.setRewardAdInteractionListener(new RewardVideoLoader(manager));
            ((RewardVideoAd) manager.loadedAd).showRewardVideoAd(activity);
            return true;
        }
        if (fullScreenHolder != null) {
            FullScreenVideoLoader manager = ((AdSlotWrapper) fullScreenHolder.target).loader;
            Object extra = manager.source;
            if (activity == null) {
                ExceptionThrower.throwIllegalArgument("activity == null");
                return false;
            }
            AdError2 error = ShowChecker.check(3, manager.adSlotId, slotId);
            if (error != null) {
                String message = error.message;
                int code = error.code;
                ((AdListenerProxy) manager.listener).onShowFailed(code, message);
                AdReport report = GroMoreSdk.createEvent(5, 12, manager.adSlotId);
                report.errorCode = code;
                report.errorMessage = message;
                manager.dispatch(new MultiModeHelper(7, report));
                return false;
            }
            FullScreenVideoAd ad = (FullScreenVideoAd) manager.loadedAd;
            if (ad == null) {
                ((AdListenerProxy) manager.listener).onShowFailed(-1, "Full screen ad is not ready.");
                manager.dispatch(AdUtils.errorEvent(manager.adSlotId, 5, "Full screen ad is not ready.", 12, -1));
                return false;
            }
            // The full-screen listener is likewise installed before showFullScreenVideoAd.
            ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoLoader(manager));
            ((FullScreenVideoAd) manager.loadedAd).showFullScreenVideoAd(activity);
            return true;
        }
        return false;
    }
}
