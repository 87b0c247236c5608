/*
 * Receives render, show and click events for one ad slot and passes each to the slot's listener
 * and event reporter, branching on type: 0 takes the draw path and every other value the feed
 * path. Every method casts target to AdSlotHolder and reads ad, codeId, callback and adView from
 * it. A successful render swaps the new view into container and stores it in holder.adView, so the
 * next render can detach it first. Show events also report revenue, reading the app context and
 * config from GroMoreSdk.storage before the listener is told.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vendor.ads.DrawAdView;
import com.fenrizo.ads.gromore.GroMoreCollectorApi;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.gromore.RevenueReporter;

/** Callback for both draw ads (type 0) and feed ads: render result, show and click. */
public final class AdRenderCallback implements AdRenderListener {
    public final int type;
    /**
     * Always cast to AdSlotHolder, so any other object here fails with ClassCastException on the
     * first callback.
     */
    public final Object target;
    /**
     * Receives the rendered view; only a FrameLayout gets centred FrameLayout params, other
     * containers get none.
     */
    public final ViewGroup container;

    /**
     * Argument order differs from field order: container first, then type, then holder.
     */
    public AdRenderCallback(ViewGroup container, int adType, Object adHolder) {
        this.type = adType;
        this.target = adHolder;
        this.container = container;
    }

    @Override
    public void onRenderSuccess(View adView, float width, float height, boolean isExpressRender) {
        switch (this.type) {
            case 0:
                AdSlotHolder holder = (AdSlotHolder) target;
                View renderedView = adView;
                // The callback's view can be null; the ad object's own getAdView() is then tried
                // before giving up.
                if (renderedView == null) {
                    renderedView = ((DrawAdView) holder.ad).getAdView();
                }
                // With no view from either source the render counts as failed: the listener gets
                // onNoData with code -1, an error event is reported, and holder.adView keeps the
                // view from the previous render.
                if (renderedView == null) {
                    String errorMsg = "Draw view is null.";
                    ((DrawAdListener) holder.callback).onNoData(-1, errorMsg);
                    holder.report(AdUtils.errorEvent((String) holder.codeId, 4, errorMsg, 12, -1));
                    return;
                }
                // Detaches the view from the previous render before the new one is attached, so
                // rendering the same slot again doesn't leave the old view in place.
                ViewContainerRegistry.removeFromParent((View) holder.adView);
                holder.adView = null;
                if (this.container instanceof FrameLayout) {
                    // Existing FrameLayout params are copied whole, including margins and gravity.
                    // Other params keep only width and height. No params means WRAP_CONTENT on
                    // both axes.
                    android.view.ViewGroup.LayoutParams sourceParams = renderedView.getLayoutParams();
                    FrameLayout.LayoutParams layoutParams;
                    if (sourceParams instanceof FrameLayout.LayoutParams) {
                        layoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) sourceParams);
                    } else if (sourceParams != null) {
                        layoutParams = new FrameLayout.LayoutParams(sourceParams.width, sourceParams.height);
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // The ad is centred in the frame.
                    layoutParams.gravity = Gravity.CENTER;
                    ViewContainerRegistry.attachView(this.container, renderedView, layoutParams);
                } else {
                    // Passing null params leaves the layout choice to
                    // ViewContainerRegistry.attachView.
                    ViewContainerRegistry.attachView(this.container, renderedView, null);
                }
                // Stored after attaching so the next render's removeFromParent can detach this
                // view.
                holder.adView = renderedView;
                ((DrawAdListener) holder.callback).onRenderSuccess(width, height);
                // Builds a render-success event for the slot with the rendered size; e.g. a 1080
                // by 1920 express render gives detail "width=1080.0, height=1920.0, express=true".
                AdReport report = GroMoreSdk.createEvent(4, 4, (String) holder.codeId);
                report.detail = "width=" + width + ", height=" + height + ", express=" + isExpressRender;
                holder.report(new MultiModeHelper(7, report));
                return;
            default:
                holder = (AdSlotHolder) target;
                renderedView = adView;
                // The feed branch mirrors the draw branch and differs only in the ad and listener
                // types, the event codes and the null-view message.
                if (renderedView == null) {
                    renderedView = ((FeedAd) holder.ad).getAdView();
                }
                if (renderedView == null) {
                    String errorMsg = "Feed view is null.";
                    ((FeedLoadCallback) holder.callback).onRenderFail(-1, errorMsg);
                    holder.report(AdUtils.errorEvent((String) holder.codeId, 3, errorMsg, 12, -1));
                    return;
                }
                ViewContainerRegistry.removeFromParent((View) holder.adView);
                holder.adView = null;
                if (this.container instanceof FrameLayout) {
                    android.view.ViewGroup.LayoutParams sourceParams = renderedView.getLayoutParams();
                    FrameLayout.LayoutParams layoutParams;
                    if (sourceParams instanceof FrameLayout.LayoutParams) {
                        layoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) sourceParams);
                    } else if (sourceParams != null) {
                        layoutParams = new FrameLayout.LayoutParams(sourceParams.width, sourceParams.height);
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // 17 is the value of Gravity.CENTER, the same gravity the draw branch sets.
                    layoutParams.gravity = 17;
                    ViewContainerRegistry.attachView(this.container, renderedView, layoutParams);
                } else {
                    ViewContainerRegistry.attachView(this.container, renderedView, null);
                }
                holder.adView = renderedView;
                ((MultiModeHelper) holder.callback).scrollBy(width, height);
                report = GroMoreSdk.createEvent(3, 4, (String) holder.codeId);
                report.detail = "width=" + width + ", height=" + height + ", express=" + isExpressRender;
                holder.report(new MultiModeHelper(7, report));
        }
        
    }

    @Override
    public void onRenderFailed(int errorCode, String errorMessage) {
        switch (this.type) {
            default:
                // The message from AdUtils.messageOrDefault, with "Feed render failed." as the
                // fallback, goes to both the listener and the reported event, and the renderer's
                // error code is forwarded unchanged to both.
                String safeMessage = AdUtils.messageOrDefault(errorMessage, "Feed render failed.");
                AdSlotHolder holder = (AdSlotHolder) target;
                ((FeedLoadCallback) holder.callback).onRenderFail(errorCode, safeMessage);
                holder.report(AdUtils.errorEvent((String) holder.codeId, 3, safeMessage, 12, errorCode));
                break;
            // Draw render failures reach the listener as onNoData, the same path taken when the
            // draw view is null.
            case 0:
                safeMessage = AdUtils.messageOrDefault(errorMessage, "Draw render failed.");
                holder = (AdSlotHolder) target;
                ((DrawAdListener) holder.callback).onNoData(errorCode, safeMessage);
                holder.report(AdUtils.errorEvent((String) holder.codeId, 4, safeMessage, 12, errorCode));
        }
        
    }

    @Override
    public void onAdShow() {
        AdSlotHolder holder;
        MediationAd ad;
        String slotId;
        AdRequestHandler requestHandler;
        AdManager2 environment;
        Context appContext;
        AdConfig currentConfig;
        GroMoreCollectorApi collectorApi;
        switch (this.type) {
            default:
                holder = (AdSlotHolder) target;
                ad = (FeedAd) holder.ad;
                slotId = (String) holder.codeId;
                requestHandler = GroMoreSdk.storage;
                environment = (AdManager2) requestHandler.first;
                // The app context is read while holding the environment's monitor; the config is
                // read afterwards without it.
                synchronized (environment) {
                    appContext = environment.context;
                }
                currentConfig = ((AdManager2) requestHandler.first).getConfig();
                collectorApi = RevenueReporter.collectorApi;
                // Revenue is reported only when the slot has an ad object and before the
                // listener's onAdShown; it is labelled "feed" here and "draw" in the draw branch.
                if (ad != null) {
                    RevenueReporter.reportRevenue(ad.getMediationManager(), slotId, appContext, currentConfig, "feed");
                }
                ((FeedLoadCallback) ((AdSlotHolder) target).callback).onAdShown();
                holder = (AdSlotHolder) target;
                AdReport report = GroMoreSdk.createEvent(3, 5, (String) holder.codeId);
                holder.report(new MultiModeHelper(7, report));
                break;
            case 0:
                holder = (AdSlotHolder) target;
                ad = (DrawAdView) holder.ad;
                slotId = (String) holder.codeId;
                requestHandler = GroMoreSdk.storage;
                environment = (AdManager2) requestHandler.first;
                synchronized (environment) {
                    appContext = environment.context;
                }
                currentConfig = ((AdManager2) requestHandler.first).getConfig();
                collectorApi = RevenueReporter.collectorApi;
                if (ad != null) {
                    RevenueReporter.reportRevenue(ad.getMediationManager(), slotId, appContext, currentConfig, "draw");
                }
                ((DrawAdListener) ((AdSlotHolder) target).callback).onAdShown();
                holder = (AdSlotHolder) target;
                AdReport drawReport = GroMoreSdk.createEvent(4, 5, (String) holder.codeId);
                holder.report(new MultiModeHelper(7, drawReport));
        }
        
    }

    @Override
    public void onAdClick() {
        switch (this.type) {
            // Clicks only notify the listener and then report a click event; no revenue is
            // reported here.
            default:
                AdSlotHolder holder = (AdSlotHolder) target;
                ((FeedLoadCallback) holder.callback).onAdClicked();
                holder = (AdSlotHolder) target;
                AdReport report = GroMoreSdk.createEvent(3, 6, (String) holder.codeId);
                holder.report(new MultiModeHelper(7, report));
                break;
            case 0:
                holder = (AdSlotHolder) target;
                ((DrawAdListener) holder.callback).onAdClicked();
                holder = (AdSlotHolder) target;
                AdReport drawReport = GroMoreSdk.createEvent(4, 6, (String) holder.codeId);
                holder.report(new MultiModeHelper(7, drawReport));
        }
        
    }
}
