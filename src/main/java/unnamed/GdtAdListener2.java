/*
 * Receives callbacks from the com.qq.e ad SDK for reward video, splash, interstitial, native and
 * native express ads, and passes each one on as a SparseArray of keyed values to a callback stored
 * on the holder object. The int kind picks which holder type a callback casts to and which codes
 * it sends: kind 1 and kind 2 report through a MediationAdLoaderBaseFunction or its callbacks with
 * codes such as 8230 or 1008, while the default branches send codes from 60000 to 60013. Load
 * callbacks create a wrapper on the holder the first time and hand it on, and later show, click
 * and close events go to that wrapper's own listener. The same class also posts tasks to a
 * main-looper Handler, and ends an SDK start by updating a shared AdManager2 under its lock and
 * then notifying and clearing its listener list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One object implements five SDK listener interfaces plus ResponseSink, so same-named callbacks
 * differ only by signature: onVideoCached() and onVideoComplete() belong to reward video, their
 * NativeExpressADView overloads to native express, and onADLoaded(long) and onADLoaded(List) to
 * splash and native.
 */
public final class GdtAdListener2 implements UnifiedInterstitialADListener, RewardVideoADListener,
        SplashADListener, NativeExpressMediaListener, NativeADUnifiedListener,
        ResponseSink {
    // Selects which kind of holder the events are forwarded to.
    public final int kind;
    /**
     * The runtime type must match kind, because every callback casts it without a check, and a
     * wrong type throws ClassCastException at the first event. For kind 9 it is the Handler used
     * by handle, and notifyLoadFailed and notifyLoadSucceeded need a SettingsHolder.
     */
    public final Object holder;

    /**
     * The caller pairs kind with a fitting holder, for example kind 1 with
     * RewardVideoLoaderHolder, kind 2 with GdtSplashBridge and kind 6 with NativeAdLoaderHolder.
     */
    public GdtAdListener2(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * Kind 3 wraps the given Context in a new AdContextHolder.
     */
    public GdtAdListener2(Context context) {
        this.kind = 3;
        this.holder = new AdContextHolder(context);
    }

    /**
     * Kind 9 owns a main-looper Handler, which handle relies on.
     */
    public GdtAdListener2() {
        // Each instance made here owns its own Handler on the main looper, so tasks given to
        // handle run on the main thread whichever thread calls handle.
        this.kind = 9;
        this.holder = new Handler(Looper.getMainLooper());
    }

    // Unused no-op hooks.
    private final void ignoreRenderEvent() {
    }

    private final void ignorePresentEvent() {
    }

    private final void ignoreExposeEvent() {
    }

    private final void ignorePageOpenEvent() {
    }

    private final void ignoreTick(long millis) {
    }

    private final void ignorePageCloseEvent() {
    }

    // ===== RewardVideoADListener =====

    @Override
    public void onADLoad() {
        // Kind 1 reports to the mediation loader; every other kind takes the RewardLoaderHolder
        // path, which builds a bag for the holder's listener.
        switch (kind) {
            case 1 -> {
                RewardVideoLoaderHolder holder = (RewardVideoLoaderHolder) this.holder;
                RewardVideoAD rewardVideoAD = holder.ad;
                MediationAdLoaderBaseFunction loader = holder.loader;
                if (rewardVideoAD != null) {
                    // Client bidding stores a numeric price and multi bidding stores a level tag;
                    // otherwise nothing is stored on the holder before success is reported.
                    if (loader.isClientBidding()) {
                        // A getECPM of -1 is mapped to 0.0, so a return of 350 gives setCpm(350.0)
                        // and a return of -1 gives setCpm(0.0).
                        double price = rewardVideoAD.getECPM() != -1 ? rewardVideoAD.getECPM() : 0.0;
                        holder.setCpm(price);
                    } else if (loader.isMultiBidding()) {
                        holder.setLevelTag(rewardVideoAD.getECPMLevel());
                    } else {
                        loader.isServerBidding();
                    }
                    // Success is reported only after the price or level tag has been stored on the
                    // holder, and it passes the holder itself together with its callback.
                    loader.notifyAdSuccess(holder, holder.callback);
                } else {
                    // A load event with no ad object on the holder becomes a failure with code
                    // 80001 instead of a success.
                    loader.notifyAdFailed(80001, "load成功但广告为空");
                }
            }
            default -> {
                AdLog.log("adn onADLoad");
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                if (holder.listener != null) {
                    // The wrapper is made once and kept on the holder; onVideoCached makes the
                    // same check, so whichever event comes first creates it and both send the same
                    // instance.
                    if (holder.wrapper == null) {
                        RewardVideoAD ad = holder.ad;
                        RewardAdWrapper wrapper = new RewardAdWrapper(1);
                        wrapper.ad = ad;
                        holder.wrapper = wrapper;
                    }
                    // Default-branch load bags share one shape: -99999987 holds 60000 here,
                    // -99999985 is null and 50005 holds the wrapper.
                    SparseArray params = new SparseArray<>();
                    params.put(-99999987, 60000);
                    params.put(-99999985, null);
                    params.put(50005, holder.wrapper);
                    // Nothing is sent while holder.listener is null, and in that case the wrapper
                    // is not created either.
                    holder.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onVideoCached() {
        // Kind 0 does nothing for this event.
        switch (kind) {
            case 0 -> {
            }
            case 1 -> {
                RewardVideoLoaderHolder holder = (RewardVideoLoaderHolder) this.holder;
                MediationAdLoaderBaseFunction loader = holder.loader;
                // The cache event is passed on with -1 and an empty string as its two extra
                // arguments.
                loader.notifyAdCache(holder.callback, -1, "");
            }
            default -> {
                AdLog.log("adn onVideoCached");
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                if (holder.listener != null) {
                    if (holder.wrapper == null) {
                        RewardVideoAD ad = holder.ad;
                        RewardAdWrapper wrapper = new RewardAdWrapper(1);
                        wrapper.ad = ad;
                        holder.wrapper = wrapper;
                    }
                    SparseArray params = new SparseArray<>();
                    // The bag matches the one in onADLoad, with 60003 in place of 60000.
                    params.put(-99999987, 60003);
                    params.put(-99999985, null);
                    params.put(50005, holder.wrapper);
                    holder.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADShow() {
        switch (kind) {
            case 1 -> {
                // Kind 1 events after load go straight to the holder's callback, and a null
                // callback drops the event with no report.
                Function callback = ((RewardVideoLoaderHolder) this.holder).callback;
                if (callback != null) {
                    SparseArray params = new SparseArray<>();
                    // onADClick, onVideoComplete, onReward and onADClose use the same putEvent
                    // call and differ only in the first argument: 8115, 8118, 8231 and 8116.
                    AdParamsBuilder.putEvent(8230, params, -99999987, -99999985, Void.class);
                    callback.apply(params);
                }
            }
            default -> {
                AdLog.log("adn onADShow");
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                // The event goes to the listener on the wrapper, not the one on the holder, so it
                // is dropped if no load event has created the wrapper yet or if the wrapper has no
                // listener yet.
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60002, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADClick() {
        switch (kind) {
            case 1 -> {
                Function callback = ((RewardVideoLoaderHolder) this.holder).callback;
                if (callback != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(8115, params, -99999987, -99999985, Void.class);
                    callback.apply(params);
                }
            }
            default -> {
                AdLog.log("adn onADClick");
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60004, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onVideoComplete() {
        switch (kind) {
            case 1 -> {
                Function callback = ((RewardVideoLoaderHolder) this.holder).callback;
                if (callback != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(8118, params, -99999987, -99999985, Void.class);
                    callback.apply(params);
                }
            }
            default -> {
                AdLog.log("adn onVideoComplete");
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60005, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onError(AdError error) {
        switch (kind) {
            case 1 -> {
                MediationAdLoaderBaseFunction loader = ((RewardVideoLoaderHolder) this.holder).loader;
                // A null error is reported as 80001 with a fixed message, so the SDK error is
                // never read when it is null.
                if (error != null) {
                    loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
                } else {
                    loader.notifyAdFailed(80001, "error is null");
                }
            }
            default -> {
                AdLog.log("adnOnError adError = " + error);
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                // Failures go to the holder's listener, because a wrapper may not exist yet; the
                // bag holds 60001 and the wrapped error under 50006 instead of a wrapper under
                // 50005.
                if (holder.listener != null) {
                    SparseArray params = new SparseArray<>();
                    params.put(-99999987, 60001);
                    params.put(-99999985, null);
                    params.put(50006, new AdErrorWrapper(error));
                    holder.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> extras) {
        switch (kind) {
            case 1 -> {
                RewardVideoLoaderHolder holder = (RewardVideoLoaderHolder) this.holder;
                MediationAdSlotValueSet slotValueSet = holder.slotValueSet;
                Function callback = holder.callback;
                if (callback != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(8231, params, -99999987, -99999985, Void.class);
                    // 8017 is set to true on every call; 8018 and 8019 come from the slot value
                    // set and not from the SDK event, and 8020 holds extras exactly as received.
                    params.put(8017, true);
                    params.put(8018, slotValueSet.getRewardAmount());
                    params.put(8019, slotValueSet.getRewardName());
                    params.put(8020, extras);
                    callback.apply(params);
                }
            }
            default -> {
                AdParamsBuilder.logWith("adn onReward map = ", extras);
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60007, params, -99999987, -99999985, Void.class);
                    // This branch sends only the extras map, under 50010, with no reward amount or
                    // name.
                    params.put(50010, extras);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    /**
     * Negative delays are clamped to 0 by Math.max, so -50 posts with a 0 ms delay; the cast needs
     * the Handler made by the no-arg constructor.
     */
    @Override
    public void handle(AutoDestroyTask task, long delayMillis) {
        ((Handler) holder).postDelayed(task, Math.max(0L, delayMillis));
    }

    // ===== SplashADListener / UnifiedInterstitialADListener =====

    @Override
    public void onADLoaded(long expireTimestamp) {
        switch (kind) {
            case 2 -> { // GdtSplashLoader
                MediationApiLog.i("TMe", "GdtSplashLoader onADLoaded");
                // The splash is accepted only with more than one second left before
                // expireTimestamp on the elapsedRealtime clock: expire 50000 at now 49500 leaves
                // 500 ms and fails with 80001, while at now 48000 it leaves 2000 ms and goes on.
                long remainingTime = expireTimestamp - SystemClock.elapsedRealtime();
                GdtSplashBridge bridge = (GdtSplashBridge) this.holder;
                MediationAdLoaderBaseFunction loader = bridge.loaderFunction;
                // A null splashAd fails in the same way as one that is about to expire.
                if (bridge.splashAd != null && remainingTime > 1000L) {
                    if (loader.isClientBidding()) {
                        double cpm = bridge.splashAd.getECPM() != -1 ? bridge.splashAd.getECPM() : 0.0;
                        bridge.setCpm(cpm);
                        MediationApiLog.i("TMe", "GdtSplashLoader GDT_clientBidding splash 返回的 cpm价格：" + bridge.splashAd.getECPM());
                    } else if (loader.isMultiBidding()) {
                        bridge.setLevelTag(bridge.splashAd.getECPMLevel());
                        MediationApiLog.i("TMe", "GdtSplashLoader GDT_多阶底价 splash 返回的 价格标签：" + bridge.splashAd.getECPMLevel());
                    }
                    loader.notifyAdSuccess(bridge, bridge.mGMAd);
                } else {
                    loader.notifyAdFailed(80001, "暂无广告");
                }
            }
            default -> { // SplashADListener
                AdLog.log("onADLoaded expireTimestamp = " + expireTimestamp);
                SplashLoaderHolder holder = (SplashLoaderHolder) this.holder;
                if (holder.listener != null) {
                    // As in the reward path, the wrapper is created only once, and here it also
                    // keeps a reference back to the holder.
                    if (holder.wrapper == null) {
                        SplashAD ad = holder.ad;
                        SplashAdWrapper wrapper = new SplashAdWrapper(1);
                        wrapper.ad = ad;
                        wrapper.loaderHolder = holder;
                        holder.wrapper = wrapper;
                    }
                    SparseArray params = new SparseArray<>();
                    params.put(-99999987, 60000);
                    params.put(-99999985, null);
                    params.put(50005, holder.wrapper);
                    // Unlike the reward load bag, the splash one also carries expireTimestamp,
                    // unchanged, under 50012.
                    params.put(50012, expireTimestamp);
                    holder.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Ticks produce only a log line under kind 2, and millisUntilFinished is never read.
        switch (kind) {
            case 0 -> {
            }
            case 2 -> MediationApiLog.i("TMe", "GdtSplashLoader onADTick");
        }
    }

    @Override
    public void onADExposure() {
        // The same event serves three holder types: interstitial (kind 0), the splash bridge (kind
        // 2) and the splash holder (default); kind 0 and default both send 60009 to the wrapper
        // listener.
        switch (kind) {
            case 0 -> {
                AdLog.log("onADExposure");
                InterstitialLoaderHolder holder = (InterstitialLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60009, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
            case 2 -> {
                MediationApiLog.i("TMe", "GdtSplashLoader onADExposure");
                GdtSplashBridge bridge = (GdtSplashBridge) this.holder;
                if (bridge.mGMAd != null) {
                    SparseArray<Object> params = new SparseArray<>();
                    // Kind 2 events go to bridge.mGMAd with their own codes, 1008 here, 1009 for
                    // click and 1011 for dismiss, and are dropped while mGMAd is null.
                    AdParamsBuilder.putEvent(1008, params, -99999987, -99999985, Void.class);
                    bridge.mGMAd.apply(params);
                }
            }
            default -> {
                AdLog.log("onADExposure");
                SplashLoaderHolder holder = (SplashLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60009, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADClicked() {
        switch (kind) {
            case 0 -> {
                AdLog.log("onADClicked");
                InterstitialLoaderHolder holder = (InterstitialLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60004, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
            case 2 -> {
                MediationApiLog.i("TMe", "GdtSplashLoader onADClicked");
                GdtSplashBridge bridge = (GdtSplashBridge) this.holder;
                if (bridge.mGMAd != null) {
                    SparseArray<Object> params = new SparseArray<>();
                    AdParamsBuilder.putEvent(1009, params, -99999987, -99999985, Void.class);
                    bridge.mGMAd.apply(params);
                }
            }
            default -> {
                AdLog.log("onADClicked");
                SplashLoaderHolder holder = (SplashLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60004, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADDismissed() {
        // This event has no kind 0 case, so only kind 2 and the default splash path handle it.
        switch (kind) {
            case 2 -> {
                MediationApiLog.i("TMe", "GdtSplashLoader onADDismissed");
                GdtSplashBridge bridge = (GdtSplashBridge) this.holder;
                if (bridge.mGMAd != null) {
                    SparseArray<Object> params = new SparseArray<>();
                    AdParamsBuilder.putEvent(1011, params, -99999987, -99999985, Void.class);
                    bridge.mGMAd.apply(params);
                }
            }
            default -> {
                AdLog.log("onADDismissed");
                SplashLoaderHolder holder = (SplashLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60013, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADLeftApplication() {
        // There is no switch here: the holder is always cast to InterstitialLoaderHolder, and
        // onADOpened, onADClosed and onADReceive do the same.
        AdLog.log("onADLeftApplication");
        InterstitialLoaderHolder holder = (InterstitialLoaderHolder) this.holder;
        if (holder.wrapper != null && holder.wrapper.listener != null) {
            SparseArray params = new SparseArray<>();
            AdParamsBuilder.putEvent(60012, params, -99999987, -99999985, Void.class);
            holder.wrapper.listener.apply(params);
        }
    }

    @Override
    public void onADOpened() {
        AdLog.log("onADOpened");
        InterstitialLoaderHolder holder = (InterstitialLoaderHolder) this.holder;
        if (holder.wrapper != null && holder.wrapper.listener != null) {
            SparseArray params = new SparseArray<>();
            AdParamsBuilder.putEvent(60011, params, -99999987, -99999985, Void.class);
            holder.wrapper.listener.apply(params);
        }
    }

    @Override
    public void onADClose() {
        // onADClose is the reward close event and onADClosed the interstitial one; both default
        // paths send 60006.
        switch (kind) {
            case 1 -> {
                Function callback = ((RewardVideoLoaderHolder) this.holder).callback;
                if (callback != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(8116, params, -99999987, -99999985, Void.class);
                    callback.apply(params);
                }
            }
            default -> {
                AdLog.log("adn onADClose");
                RewardLoaderHolder holder = (RewardLoaderHolder) this.holder;
                if (holder.wrapper != null && holder.wrapper.listener != null) {
                    SparseArray params = new SparseArray<>();
                    AdParamsBuilder.putEvent(60006, params, -99999987, -99999985, Void.class);
                    holder.wrapper.listener.apply(params);
                }
            }
        }
    }

    @Override
    public void onADClosed() {
        AdLog.log("onADClose");
        InterstitialLoaderHolder holder = (InterstitialLoaderHolder) this.holder;
        if (holder.wrapper != null && holder.wrapper.listener != null) {
            SparseArray params = new SparseArray<>();
            AdParamsBuilder.putEvent(60006, params, -99999987, -99999985, Void.class);
            holder.wrapper.listener.apply(params);
        }
    }

    @Override
    public void onADReceive() {
        AdLog.log("adn onADReceive");
        InterstitialLoaderHolder holder = (InterstitialLoaderHolder) this.holder;
        if (holder.listener != null) {
            // The interstitial wrapper is made once, on receive, and this load bag uses 60008
            // instead of the 60000 used by reward and splash.
            if (holder.wrapper == null) {
                UnifiedInterstitialAD ad = holder.ad;
                InterstitialAdWrapper wrapper = new InterstitialAdWrapper(1);
                wrapper.ad = ad;
                holder.wrapper = wrapper;
            }
            SparseArray params = new SparseArray<>();
            params.put(-99999987, 60008);
            params.put(-99999985, null);
            params.put(50005, holder.wrapper);
            holder.listener.apply(params);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        switch (kind) {
            case 0 -> {
                AdLog.log("adnOnError adError = " + error);
                InterstitialLoaderHolder holder = (InterstitialLoaderHolder) this.holder;
                if (holder.listener != null) {
                    SparseArray params = new SparseArray<>();
                    params.put(-99999987, 60001);
                    params.put(-99999985, null);
                    params.put(50006, new AdErrorWrapper(error));
                    holder.listener.apply(params);
                }
            }
            case 2 -> {
                GdtSplashBridge bridge = (GdtSplashBridge) this.holder;
                MediationAdLoaderBaseFunction loader = bridge.loaderFunction;
                if (error != null) {
                    MediationApiLog.i("TMe", "GdtSplashLoader onNoAD err_code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
                    // Codes 4004 and 4005 are sent to mGMAd as event 1017, with the code under
                    // 8014 and the message under 8015, instead of failing the load; mGMAd is not
                    // checked for null here, so it must be set.
                    if (error.getErrorCode() == 4004 || error.getErrorCode() == 4005) {
                        SparseArray<Object> params = new SparseArray<>();
                        AdParamsBuilder.putEvent(1017, params, -99999987, -99999985, Void.class);
                        params.put(8014, error.getErrorCode());
                        params.put(8015, error.getErrorMsg());
                        bridge.mGMAd.apply(params);
                    } else {
                        // Any other code fails the load with the SDK's own code and message.
                        loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                } else {
                    MediationApiLog.i("TMe", "GdtSplashLoader onNoAD ");
                    loader.notifyAdFailed(80001, "暂无广告");
                }
            }
            case 6 -> {
                AdLog.log("onNoAD adError = " + error);
                // Native failures are handled entirely by NativeAdLoaderHolder.onNoAdError.
                NativeAdLoaderHolder.onNoAdError((NativeAdLoaderHolder) this.holder, error);
            }
            default -> {
                AdLog.log("onNoAD adError = " + error);
                SplashLoaderHolder holder = (SplashLoaderHolder) this.holder;
                if (holder.listener != null) {
                    SparseArray params = new SparseArray<>();
                    params.put(-99999987, 60001);
                    params.put(-99999985, null);
                    params.put(50006, new AdErrorWrapper(error));
                    holder.listener.apply(params);
                }
            }
        }
    }

    // ===== NativeExpressMediaListener =====

    @Override
    public void onVideoInit(NativeExpressADView adView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        AdLog.log("onVideoError nativeExpressADView = " + view + " adError = " + error);
        // The holder is always cast to NativeExpressHolder, whatever kind holds.
        NativeExpressHolder holder = (NativeExpressHolder) this.holder;
        if (holder.callback != null) {
            SparseArray params = new SparseArray<>();
            params.put(-99999987, 60010);
            // Unlike most bags, -99999985 holds Void.class here, next to 60010 and the wrapped
            // error under 50006.
            params.put(-99999985, Void.class);
            params.put(50006, new AdErrorWrapper(error));
            holder.callback.apply(params);
        }
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        AdLog.log("onVideoComplete nativeExpressADView = " + view);
        NativeExpressHolder holder = (NativeExpressHolder) this.holder;
        if (holder.callback != null) {
            SparseArray params = new SparseArray<>();
            AdParamsBuilder.putEvent(60005, params, -99999987, -99999985, Void.class);
            holder.callback.apply(params);
        }
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
    }

    // ===== NativeADUnifiedListener =====

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null list is logged as size 0 and causes no callback.
        AdLog.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
        NativeAdLoaderHolder holder = (NativeAdLoaderHolder) this.holder;
        // An empty list still sends a bag, with an empty item list.
        if (holder.callback != null && list != null) {
            SparseArray params = new SparseArray<>();
            List nativeList = new ArrayList(list.size());
            for (NativeUnifiedADData data : list) {
                // Each item starts unbound and gets its own listener, which refers back to that
                // item.
                NativeAdItem adItem = new NativeAdItem();
                adItem.bound = false;
                adItem.listener = new NativeAdItemListener(adItem);
                adItem.adData = data;
                nativeList.add(adItem);
            }
            // The native load bag has the item list under 50015 and 60000, with no wrapper key.
            params.put(50015, nativeList);
            params.put(-99999987, 60000);
            params.put(-99999985, null);
            holder.callback.apply(params);
        }
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }

    public void notifyLoadFailed(int code, String msg) {
        // This path ignores kind: the holder must be a SettingsHolder whose settings.target is an
        // AdManager2.
        HotSearchManager manager = ((SettingsHolder) this.holder).settings;
        // Callbacks receive whatever MessageFormatter.format returns for msg and the fixed
        // start-failed text.
        String finalMsg = MessageFormatter.format(msg, "GroMore SDK start failed.");
        AdManager2 adManager = (AdManager2) manager.target;
        List copy;
        // The flags and the listener list change together under adManager's monitor, so a listener
        // added at the same time is either in the snapshot or stays in the list for a later
        // outcome.
        synchronized (adManager) {
            // Failure sets failed and clears liveInitialized, and leaves started and waiting as
            // they were.
            adManager.liveInitialized = false;
            adManager.failed = true;
            // The list is copied and then cleared, so each registered callback is told only once,
            // and a second call finds the list empty.
            copy = new ArrayList(adManager.listeners);
            adManager.listeners.clear();
        }
        // Callbacks are invoked outside the lock.
        for (Object l : copy) {
            ((AdLoadCallback) l).onLoadFailed(code, finalMsg);
        }
    }

    /**
     * Kind 10, the SDK start succeeded: the state is marked started and each registered callback is
     * told once, outside the lock.
     */
    public void notifyLoadSucceeded() {
        HotSearchManager manager = ((SettingsHolder) this.holder).settings;
        AdManager2 adManager = (AdManager2) manager.target;
        List copy;
        synchronized (adManager) {
            // Success sets all four flags, including failed back to false, so it overwrites the
            // state left by an earlier failure.
            adManager.liveInitialized = false;
            adManager.started = true;
            adManager.failed = false;
            adManager.waiting = false;
            copy = new ArrayList(adManager.listeners);
            adManager.listeners.clear();
        }
        for (Object l : copy) {
            ((AdLoadCallback) l).onSuccess();
        }
    }

    /**
     * The holder must be an AdLifecycle. This call only forwards to its ready hook.
     */
    public void flush() {
        ((AdLifecycle) this.holder).runTask();
    }
}
