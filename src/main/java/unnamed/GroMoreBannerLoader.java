/*
 * Loads and tracks a banner express ad through the GroMore SDK, keeping all per-banner state in
 * one AdSlotHolder. loadBanner tears down any previous banner, resolves a code id, reports a start
 * event and requests a banner. Load results go to an AdRequestHandler bound to the same holder.
 * The selection, show and click callbacks use the callback and code id that loadBanner stored.
 * Each one forwards to the caller's callback and reports an event through the holder.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.byazt.kwh.BannerExpressAd;
import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.HashMap;

public final class GroMoreBannerLoader implements BannerAdLoader, SelectionListener {
   /**
    * Shared state for the current banner: the caller's callback, the shown view, the SDK ad object
    * and the resolved code id.
    */
   public final AdSlotHolder bannerHolder;

   public GroMoreBannerLoader() {
      this.bannerHolder = new AdSlotHolder(new EdgeTreatment(13));
   }

   public void loadBanner(Activity activity, SplashAdParams params, BannerLoadCallback listener) {
      String adUnitId = params.adUnitId;
      int width = params.width;
      int height = params.height;
      AdSlotHolder holder = this.bannerHolder;
      // A null activity goes to the else branch, which leaves the holder and its previous banner
      // untouched.
      if (activity != null) {
         holder.callback = listener;
         // The old view is detached and the old ad destroyed before anything else, so a reload
         // never leaves the previous banner attached or alive.
         ViewContainerRegistry.removeFromParent((View) holder.adView);
         holder.adView = null;
         BannerExpressAd bannerAd = (BannerExpressAd) holder.ad;
         if (bannerAd != null) {
            bannerAd.destroy();
         }

         holder.ad = null;
         holder.codeId = null;

         String resolvedId;
         // An IllegalStateException from preparing the SDK or resolving the id ends the load. The
         // callback gets code -1 with the message, and a failure event with the same code and
         // message is reported.
         try {
            AdUtils.prepare();
            if (!GroMoreSdk.isInitialized()) {
               throw new IllegalStateException("GroMore SDK is not ready yet.");
            }

            AdAppIds appIds = GroMoreSdk.getAdRegistry().codeIds;
            resolvedId = AdUtils.resolveCodeId(adUnitId, (AdAppIds) null, "Banner");
         } catch (IllegalStateException exception) {
            ((EdgeTreatment) holder.callback).onLoadFailed(-1, exception.getMessage());
            AdReport failReport = GroMoreSdk.createEvent(6, 12, adUnitId);
            failReport.errorCode = -1;
            failReport.errorMessage = exception.getMessage();
            holder.report(new MultiModeHelper(7, failReport));
            return;
         }

         holder.codeId = resolvedId;
         // Converts the dp size to pixels with the display density, e.g. 320 dp at density 2.75
         // gives 880 px.
         int widthPx = Math.round((float) width * activity.getResources().getDisplayMetrics().density);
         int heightPx = Math.round((float) height * activity.getResources().getDisplayMetrics().density);
         AdConfig2 config = new AdConfig2();
         config.enabled = false;
         config.extras = new HashMap();
         config.name = "";
         config.amount = 0;
         config.viewWidth = 80.0F;
         config.viewHeight = 80.0F;
         // Of the slot fields, only the code id and the pixel image size depend on the arguments;
         // every other field is fixed.
         AdRequest slot = new AdRequest();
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
         slot.loadType = LoadState.UNKNOWN;
         slot.extraObject = null;
         slot.loadSequence = 0;
         slot.mediationSlot = config;
         // The start event is reported before the request is issued.
         AdReport startReport = GroMoreSdk.createEvent(6, 1, resolvedId);
         holder.report(new MultiModeHelper(7, startReport));
         AdUtils.prepare();
         // The handler is bound to this holder and the resolved code id, so the SDK's load results
         // update this banner's state.
         AdSdk.instance.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new AdRequestHandler(holder, resolvedId, 16, false));
      } else {
         ExceptionThrower.throwIllegalArgument("activity == null");
      }
   }

   @Override
   public void onSelected(int position, String value) {
      AdSlotHolder holder = this.bannerHolder;
      // Selecting an option detaches the banner and tells the caller it was dismissed. It then
      // reports the position and value under the current code id.
      ViewContainerRegistry.removeFromParent((View) holder.adView);
      holder.adView = null;
      ((EdgeTreatment) holder.callback).onDismissed();
      holder.report(AdUtils.errorEvent((String) holder.codeId, 6, value, 7, position));
   }

   /** The shown banner reports its exposure to the caller. */
   @Override
   public void onAdShow() {
      AdSlotHolder holder = this.bannerHolder;
      ((EdgeTreatment) holder.callback).onShown();
      // The event carries the code id stored by the last successful id resolution in loadBanner.
      holder.report(new MultiModeHelper(7, GroMoreSdk.createEvent(6, 5, (String) holder.codeId)));
   }

   @Override
   public void onAdClick() {
      AdSlotHolder holder = this.bannerHolder;
      ((EdgeTreatment) holder.callback).onClicked();
      holder.report(new MultiModeHelper(7, GroMoreSdk.createEvent(6, 6, (String) holder.codeId)));
   }

   /**
    * Lets callers supply an existing holder instead of the default one built with
    * EdgeTreatment(13).
    */
   public GroMoreBannerLoader(AdSlotHolder bannerHolder) {
      this.bannerHolder = bannerHolder;
   }
}
