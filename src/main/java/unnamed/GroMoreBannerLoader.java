package unnamed;

import android.app.Activity;
import android.view.View;

import com.byazt.kwh.BannerExpressAd;
import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.HashMap;

/**
 * Loads banner express ads into one shared AdSlotHolder. Each load tears down the previous banner
 * first.
 */
public final class GroMoreBannerLoader implements BannerAdLoader, SelectionCallback {
   public final AdSlotHolder bannerHolder;

   public GroMoreBannerLoader() {
      this.bannerHolder = new AdSlotHolder(new ModeHandler(13));
   }

   public void loadBanner(Activity activity, SplashAdParams params, BannerLoadListener listener) {
      String adUnitId = params.adUnitId;
      int width = params.width;
      int height = params.height;
      AdSlotHolder holder = this.bannerHolder;
      if (activity != null) {
         holder.listener = listener;
         // The old view is detached and the old banner destroyed before a new request, so the
         // holder keeps at most one.
         ViewContainerRegistry.removeFromParent((View) holder.adView);
         holder.adView = null;
         BannerExpressAd bannerAd = (BannerExpressAd) holder.bannerAd;
         if (bannerAd != null) {
            bannerAd.destroy();
         }

         holder.bannerAd = null;
         // Cleared so that a failed load leaves no stale unit id for later selection reports.
         holder.adUnitId = null;

         String resolvedId;
         try {
            // An SDK that is not ready surfaces as IllegalStateException. In that case the
            // listener gets -1, a failure event is dispatched, and no request is made.
            AdUtils.ensureInitialized();
            if (!GroMoreSdk.isInitialized()) {
               throw new IllegalStateException("GroMore SDK is not ready yet.");
            }

            AdAppIds appIds = GroMoreSdk.getAdRegistry().storage;
            resolvedId = AdUtils.resolveAdUnitId(adUnitId, (AdAppIds) null, "Banner");
         } catch (IllegalStateException exception) {
            ((SplashCallback) holder.listener).onLoadFailed(-1, exception.getMessage());
            AdReport failReport = GroMoreSdk.createEvent(6, 12, adUnitId);
            failReport.errorCode = -1;
            failReport.errorMessage = exception.getMessage();
            holder.dispatch(new MultiModeHelper(7, failReport));
            return;
         }

         holder.adUnitId = resolvedId;
         // Converts dp to px. For example, 320 dp at density 2.75 gives 880 px.
         int widthPx = Math.round((float) width * activity.getResources().getDisplayMetrics().density);
         int heightPx = Math.round((float) height * activity.getResources().getDisplayMetrics().density);
         AdConfig2 config = new AdConfig2();
         config.enabled = false;
         config.extras = new HashMap();
         config.name = "";
         config.amount = 0;
         config.viewWidth = 80.0F;
         config.viewHeight = 80.0F;
         AdSlotConfig slot = new AdSlotConfig();
         slot.codeId = resolvedId;
         slot.adCount = 1;
         slot.supportDeepLink = true;
         slot.renderControl = false;
         slot.imageWidth = widthPx;
         slot.imageHeight = heightPx;
         slot.expressViewWidth = 0.0F;
         slot.expressViewHeight = 0.0F;
         slot.extraInfo = null;
         slot.userId = "defaultUser";
         slot.orientation = 2;
         slot.autoPlay = true;
         slot.rewardName = null;
         slot.rewardAmount = 0;
         slot.bidAdm = null;
         slot.adId = null;
         slot.creativeId = null;
         slot.primeRit = null;
         slot.adType = 0;
         slot.extData = null;
         slot.loadTag = null;
         slot.loadType = AdLoadType.UNKNOWN;
         slot.extraObject = null;
         slot.loadSequence = 0;
         slot.mediationSlot = config;
         // The start event is dispatched before the request is issued.
         AdReport startReport = GroMoreSdk.createEvent(6, 1, resolvedId);
         holder.dispatch(new MultiModeHelper(7, startReport));
         // Called again right before AdSdk.instance is used.
         AdUtils.ensureInitialized();
         AdSdk.instance.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new AdLogger(holder, resolvedId, 16, false));
      } else {
         // A null activity is rejected before any holder state changes.
         ExceptionThrower.throwIllegalArgument("activity == null");
      }
   }

   /**
    * Removes the shown banner and reports it closed, then dispatches a selection report with the
    * position and value. The banner object is not destroyed here.
    */
   @Override
   public void onSelected(int position, String value) {
      AdSlotHolder holder = this.bannerHolder;
      ViewContainerRegistry.removeFromParent((View) holder.adView);
      holder.adView = null;
      ((SplashCallback) holder.listener).onClosed();
      holder.dispatch(AdUtils.buildSelectionReport((String) holder.adUnitId, 6, value, 7, position));
   }

   /**
    * Shares an existing holder instead of creating one.
    */
   public GroMoreBannerLoader(AdSlotHolder bannerHolder) {
      this.bannerHolder = bannerHolder;
   }
}
