/*
 * Adapts a KsNativeAd to the Bridge call interface, so numeric call ids trigger video-play reports
 * on the ad. call converts the incoming ValueSet to a SparseArray and forwards it to
 * applyFunction. applyFunction reports play start for id 8165 and play end for id 8168, and
 * ignores any other id.
 */
package unnamed;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.kwad.sdk.api.KsNativeAd;

public final class KsVideoBridge extends AdnAdapterBaseFunction implements Bridge {
    public KsNativeAd ad;

    @Override
    public Object applyFunction(int id, SparseArray target, Class valueType) {
        // While ad is unset, neither id reports anything; every path here, and in call, returns
        // null.
        KsNativeAd nativeAd = ad;
        if (id == 8165) {
            if (nativeAd != null)
                nativeAd.reportAdVideoPlayStart();
        } else if (id == 8168 && nativeAd != null) {
            nativeAd.reportAdVideoPlayEnd();
        }
        return null;
    }

    @Override
    public Object call(int callId, ValueSet args, Class returnType) {
        applyFunction(callId, AdnAdapterValueSetBuilder.converToSparseArray(args), returnType);
        return null;
    }

    @Override
    public SparseArray get() {
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
