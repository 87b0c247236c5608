/*
 * Starts a native ad request through the ad network SDK for one mediation slot, choosing between
 * an express ad and a unified ad from the slot's express flag. The two listeners are created once
 * in the constructor with a reference to this loader and are reused for every request. loadAd
 * first stores the slot values, then builds the ad object in the chosen branch. When the wrapped
 * loader reports server bidding, its adm string is passed to the ad's constructor as well. The
 * slot's video duration bounds are applied to the ad, and then the request is fired with the
 * slot's ad count.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class GdtNativeAdLoader {
    public final GdtNativeLoader loader;
    public MediationAdSlotValueSet slotValueSet;
    public boolean loaded;
    public WeakReference adRef;

    public final ExpressAdListener expressListener;
    public final UnifiedAdListener unifiedListener;

    public static final HashMap cache = new HashMap<>();

    /**
     * Both listeners receive this before the loader field is assigned, so anything they read from
     * loader during their own construction would still be null.
     */
    public GdtNativeAdLoader(GdtNativeLoader loader) {
        this.expressListener = new ExpressAdListener(this);
        this.unifiedListener = new UnifiedAdListener(this);
        this.loader = loader;
    }

    public final void loadAd(Context context, MediationAdSlotValueSet slotValueSet) {
        // Stored before either branch, so the slot values stay on this object after loadAd
        // returns.
        this.slotValueSet = slotValueSet;
        boolean express = slotValueSet.isExpress();
        MediationAdLoaderBaseFunction loader = this.loader;
        if (express) {
            // The SDK receives the application context, not the caller's context.
            Context applicationContext = context.getApplicationContext();
            boolean serverBidding = loader.isServerBidding();
            // Width starts at -1 and is replaced only by a positive express width, which is
            // truncated toward zero. For example, 320.7 gives ADSize(320, -2). The height stays -2
            // either way.
            ADSize adSize = new ADSize(-1, -2);
            if (slotValueSet.getExpressWidth() > 0.0F) {
                int width = (int) slotValueSet.getExpressWidth();
                adSize = new ADSize(width, -2);
            }
            // This branch takes the ad unit id from the slot, while the unified branch below asks
            // the wrapped loader for it.
            String adnId = slotValueSet.getADNId();
            NativeExpressAD nativeExpress;
            // With server bidding, the wrapped loader's adm string is the extra constructor
            // argument; otherwise the four-argument constructor is used.
            if (serverBidding) {
                String adm = loader.getAdm();
                nativeExpress = new NativeExpressAD(applicationContext, adSize, adnId, this.expressListener, adm);
            } else {
                nativeExpress = new NativeExpressAD(applicationContext, adSize, adnId, this.expressListener);
            }
            int gdtMaxVideoDuration = slotValueSet.getGdtMaxVideoDuration();
            int gdtMinVideoDuration = slotValueSet.getGdtMinVideoDuration();
            // A zero or negative bound is skipped. Min and max are checked independently, so
            // either one can be set alone.
            if (gdtMinVideoDuration > 0) {
                nativeExpress.setMinVideoDuration(gdtMinVideoDuration);
            }
            if (gdtMaxVideoDuration > 0) {
                nativeExpress.setMaxVideoDuration(gdtMaxVideoDuration);
            }
            // Any slot option that is not a VideoOption, including null, is replaced by a default
            // option built fresh.
            nativeExpress.setVideoOption(slotValueSet.getGdtVideoOption() instanceof VideoOption
                    ? (VideoOption) slotValueSet.getGdtVideoOption()
                    : new VideoOption.Builder().build());
            nativeExpress.loadAD(slotValueSet.getAdCount());
            // Returning here stops the express request from falling through into the unified path.
            return;
        }
        // The unified path sets no size and no video option, only the duration bounds and the ad
        // count.
        Context applicationContext = context.getApplicationContext();
        boolean serverBidding = loader.isServerBidding();
        NativeUnifiedAD nativeUnified;
        if (serverBidding) {
            String adnId = loader.getAdnId();
            String adm = loader.getAdm();
            nativeUnified = new NativeUnifiedAD(applicationContext, adnId, this.unifiedListener, adm);
        } else {
            String adnId = loader.getAdnId();
            nativeUnified = new NativeUnifiedAD(applicationContext, adnId, this.unifiedListener);
        }
        int gdtMaxVideoDuration = slotValueSet.getGdtMaxVideoDuration();
        int gdtMinVideoDuration = slotValueSet.getGdtMinVideoDuration();
        if (gdtMinVideoDuration > 0) {
            nativeUnified.setMinVideoDuration(gdtMinVideoDuration);
        }
        if (gdtMaxVideoDuration > 0) {
            nativeUnified.setMaxVideoDuration(gdtMaxVideoDuration);
        }
        nativeUnified.loadData(slotValueSet.getAdCount());
    }
}
