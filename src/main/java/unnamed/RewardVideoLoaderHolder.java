package unnamed;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.function.Function;

/**
 * The GDT adapter's reward video: the ad, its mediation loader, slot config and event callback.
 */
public final class RewardVideoLoaderHolder extends MediationBaseAdBridge {
    public RewardVideoAD ad;
    public MediationAdLoaderBaseFunction loader;
    public MediationAdSlotValueSet slotValueSet;
    public Function<SparseArray<Object>, Object> callback;
}
