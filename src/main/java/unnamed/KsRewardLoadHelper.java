/*
 * Starts a Kuaishou reward video load for a mediation slot. It parses the slot's ADN id into a
 * placement id, then builds a KsScene with optional reward-callback extras and the common
 * settings. It wires a RewardVideoLoader2, which carries the loader, slot, bridge and reward flag,
 * into a RewardLoadCallback, hands it to the GM bridge in a SparseArray, and then asks the
 * Kuaishou load manager to load the ad.
 */
package unnamed;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsRewardLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class KsRewardLoadHelper {

    public final KsRewardLoader loader;
    /**
     * Read once per loadAd and copied onto the RewardVideoLoader2, so a change affects only later
     * loads.
     */
    public boolean rewardFlag;

    public KsRewardLoadHelper(KsRewardLoader loader) {
        this.loader = loader;
    }

    public final void loadAd(MediationAdSlotValueSet mediationAdSlotValueSet) {
        KsRewardLoader loader = this.loader;
        long adnPlacementId;
        try {
            // A null or non-numeric id makes Long.valueOf throw; the failure is reported with code
            // 80001 and nothing is loaded.
            adnPlacementId = Long.valueOf(mediationAdSlotValueSet.getADNId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, "代码位不合法");
            return;
        }

        KsScene.Builder builder = new KsScene.Builder(adnPlacementId);
        HashMap hashMap = new HashMap();
        String mUserID = mediationAdSlotValueSet.getUserId();
        if (mUserID != null) {
            hashMap.put("thirdUserId", mUserID);
        }

        Map extraParams = mediationAdSlotValueSet.getExtraObject();
        if (extraParams != null && extraParams.get("ks") != null) {
            hashMap.put("extraData", String.valueOf(extraParams.get("ks")));
        }

        // Extras are set only when a user id or a "ks" extra is present; the "ks" value is stored
        // as its String.valueOf form.
        if (hashMap.size() > 0) {
            builder.rewardCallbackExtraData(hashMap);
        }
        KsSceneHelper.applyCommonSettings(builder, mediationAdSlotValueSet, "REWARD");
        KsScene sdkKsScene = builder.build();

        Function gmBridge = loader.getGMBridge();
        boolean rewardFlag = this.rewardFlag;

        RewardVideoLoader2 rewardVideoLoader2 = new RewardVideoLoader2(mediationAdSlotValueSet, gmBridge);
        RewardLoadCallback loadCallback = new RewardLoadCallback(rewardVideoLoader2);
        rewardVideoLoader2.loader = loader;
        rewardVideoLoader2.slotValueSet = mediationAdSlotValueSet;
        rewardVideoLoader2.gmBridge = gmBridge;
        rewardVideoLoader2.rewardFlag = rewardFlag;

        // The bridge receives the loader under key 8035 before the load starts.
        SparseArray sparseArray = new SparseArray();
        AdParamsBuilder.putParams(8128, sparseArray, -99999987, -99999985, Void.class);
        sparseArray.put(8035, rewardVideoLoader2);
        gmBridge.apply(sparseArray);

        // With no load manager, nothing is loaded and no failure is reported.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadRewardVideoAd(sdkKsScene, loadCallback);
        }
    }
}
