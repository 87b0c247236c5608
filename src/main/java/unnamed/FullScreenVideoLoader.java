/*
 * Loads full-screen video ads through the ad SDK and routes their events, with one class playing
 * several roles chosen by kind. The no-argument, activity and AdEmptyResult constructors set kinds
 * 0 to 3, and kind 4 wraps another loader as the interaction listener of a shown ad. load resolves
 * the slot id, reports start or failure as MultiModeHelper events through dispatch, and hands the
 * request to AdRequestHandler. A kind 4 instance reports show, click and close stages for its
 * manager's slot and forwards every callback to the manager's listener as an EdgeTreatment, so
 * load must have set that listener first.
 */
package unnamed;

import android.content.Context;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.byazt.kwh.or;
import com.fenrizo.ads.gromore.GroMoreSdk;

/**
 * 全屏视频广告控制器
 */
public final class FullScreenVideoLoader implements AdUnitLoader {

	public final int kind;
    /**
     * listener is where callbacks go; kind 1 stores the activity there, and load replaces it with
     * its EdgeTreatment. load treats a non-null loadedAd as an or so it can destroy its mediation
     * manager.
     */
    public Object listener, source, loadedAd;
    public String adSlotId;
    /** Set for the interaction listener of a shown ad (kind 4): the loader that holds the ad. */
    public FullScreenVideoLoader manager;

    public FullScreenVideoLoader() {
		this.kind = 0;
	}

    public FullScreenVideoLoader(WebViewActivity activity, String adSlotId, String source, String loadedAd) {
        this.kind = 1;
        this.listener = activity;
        this.adSlotId = adSlotId;
        this.source = source;
        this.loadedAd = loadedAd;
    }

    public FullScreenVideoLoader(AdEmptyResult source) {
        this.kind = 2;
        this.listener = new EdgeTreatment(8);
        this.source = source;
    }

    /**
     * The byte parameter only selects this overload over the one above; its value is not kept.
     */
    public FullScreenVideoLoader(AdEmptyResult source, byte marker) {
        this.kind = 3;
        this.listener = new AdEmptyResult(8);
        this.source = source;
    }

    /** Listens to the ad that manager holds while it is shown. */
    public FullScreenVideoLoader(FullScreenVideoLoader manager) {
        this.kind = 4;
        this.manager = manager;
    }

    /**
     * Builds an event for the manager's slot id and sends it through the manager's dispatch, so
     * the manager's kind decides the routing; stage 5 is used on show, 6 on click and 8 on close.
     */
    public void report(int stage) {
        AdReport report = GroMoreSdk.createEvent(5, stage, manager.adSlotId);
        manager.dispatch(new MultiModeHelper(7, report));
    }

    @Override
    public void onAdShow() {
        report(5);
        ((EdgeTreatment) manager.listener).onShown();
    }

    @Override
    public void onAdVideoBarClick() {
        report(6);
        ((EdgeTreatment) manager.listener).onClicked();
    }

    @Override
    public void onAdClose() {
        report(8);
        ((EdgeTreatment) manager.listener).onDismissed();
    }

    /**
     * Completion and skip are forwarded to the listener without a report.
     */
    @Override
    public void onVideoComplete() {
        ((EdgeTreatment) manager.listener).onCompleted();
    }

    @Override
    public void onSkippedVideo() {
        ((EdgeTreatment) manager.listener).onSkipped();
    }

    /**
     * Every kind passes the event to checkCache on the OaidProvider in GroMoreSdk.storage.second;
     * kind 2 then also passes it to its EdgeTreatment listener.
     */
    public void dispatch(MultiModeHelper event) {
        switch(this.kind) {
            case 0:
                ((OaidProvider)GroMoreSdk.storage.second).checkCache(event);
                break;
            case 1:
                ((OaidProvider)GroMoreSdk.storage.second).checkCache(event);
                break;
            case 2:
                EdgeTreatment eventListener = (EdgeTreatment)this.listener;
                ((OaidProvider)GroMoreSdk.storage.second).checkCache(event);
                eventListener.onEvent(event);
                break;
            default:
                ((OaidProvider)GroMoreSdk.storage.second).checkCache(event);
                break;
        }

    }

    public void load(Context context, String slotId, EdgeTreatment eventListener) {
        // A null context ends the call before any field is touched, so the previous ad, listener
        // and slot id are kept.
        if (context == null) {
            ExceptionThrower.throwIllegalArgument("context == null");
            return;
        }

        this.listener = eventListener;
        // The previous ad's mediation manager is destroyed and both fields are cleared before the
        // new request, so a failed load leaves no old ad or slot id behind.
        if (this.loadedAd != null && ((or)this.loadedAd).getMediationManager() != null) {
            ((or)this.loadedAd).getMediationManager().destroy();
        }

        this.loadedAd = null;
        this.adSlotId = null;

        String resolvedSlotId;
        // prepare, the init check and slot resolution are guarded together; an
        // IllegalStateException from any of them tells the listener, dispatches a stage 12 event
        // with error code -1 for the unresolved slot id, and returns without loading.
        try {
            AdUtils.prepare();
            if (!GroMoreSdk.isInitialized()) {
                throw new IllegalStateException("GroMore SDK is not ready yet.");
            }

            resolvedSlotId = AdUtils.resolveCodeId(slotId, GroMoreSdk.getAdRegistry().codeIds, "Full screen");
        } catch (IllegalStateException exception) {
            ((EdgeTreatment)this.listener).onLoadFailed(-1, exception.getMessage());
            AdReport failureReport = GroMoreSdk.createEvent(5, 12, slotId);
            failureReport.errorCode = -1;
            failureReport.errorMessage = exception.getMessage();
            this.dispatch(new MultiModeHelper(7, failureReport));
            return;
        }
		
		// adSlotId is set only once resolution succeeds; stage 1 marks the start of the load.
		this.adSlotId = resolvedSlotId;
        AdReport startReport = GroMoreSdk.createEvent(5, 1, resolvedSlotId);
        this.dispatch(new MultiModeHelper(7, startReport));
        AdUtils.prepare();
		
        AdLoader adNative = AdSdk.instance.getAdManager().createAdNative(context);
		java.util.HashMap extras = new java.util.HashMap();
		AdConfig2 mediationConfig = new AdConfig2();
		mediationConfig.enabled = true;
		mediationConfig.extraData = extras;
		mediationConfig.label = "";
		mediationConfig.count = 0;
		mediationConfig.width = 80.0F;
		mediationConfig.height = 80.0F;

		// A blank resolved id, such as "  ", is sent as a null code id.
		String codeId = !resolvedSlotId.trim().isEmpty() ? resolvedSlotId : null;

		AdRequest request = new AdRequest();
		request.codeId = codeId;
		request.adCount = 1;
		request.supportDeepLink = true;
		request.supportRenderControl = false;
		request.imageWidth = 640;
		request.imageHeight = 320;
		request.expressWidth = 0.0F;
		request.expressHeight = 0.0F;
		request.rewardName = null;
		request.userId = "defaultUser";
		request.orientation = 1;
		request.autoPlay = true;
		request.mediaExtra = null;
		request.adLoadSeq = 0;
		request.primeRit = null;
		request.adId = null;
		request.creativeId = null;
		request.ext = null;
		request.nativeAdType = 0;
		request.bidAdm = null;
		request.userData = null;
		request.loadType = LoadState.LOAD;
		request.extraParams = null;
		request.rewardAmount = 0;
		request.mediationConfig = mediationConfig;
		// AdRequestHandler receives this loader and the resolved slot id to handle the load
		// result.
		adNative.loadFullScreenVideoAd(request, new AdRequestHandler(this, resolvedSlotId, 24, false));
    }
}
