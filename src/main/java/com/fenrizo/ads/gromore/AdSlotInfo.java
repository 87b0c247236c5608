/*
 * Immutable record of one ad slot and its collector payload, with helpers that derive an identity
 * key and a one-line summary for logs.
 */
package com.fenrizo.ads.gromore;

import unnamed.AppContext;

public final class AdSlotInfo {
    public final String slotId;
    public final String appId;
    public final String channel;
    public final String adType;
    public final GroMoreCollectorApi.RevenueRequest collectorResult;
    public final String errorReason;

    public AdSlotInfo(String slotId, String appId, String channel, String adType,
               GroMoreCollectorApi.RevenueRequest collectorResult, String errorReason) {
        this.slotId = slotId;
        this.appId = appId;
        this.channel = channel;
        this.adType = adType;
        this.collectorResult = collectorResult;
        this.errorReason = errorReason;
    }

    public String identityKey() {
        // Null when appId trims to null; otherwise appId, channel and adType are joined by '|'
        // with nulls as empty. For example, appId 123, channel null and adType banner give
        // 123||banner.
        return AppContext.trimOrNull(appId) == null ? null
            : ((appId == null ? "" : appId) + "|" + (channel == null ? "" : channel) + "|"
                + (adType == null ? "" : adType));
    }

    public String describe() {
        String trimmedType = AppContext.trimOrNull(adType);
        // Valid only with no error reason, a slot id and a collector payload; an invalid slot also
        // gets a reason, with invalid_payload as the fallback.
        boolean valid = errorReason == null && slotId != null && collectorResult != null;
        return "adType=" + (trimmedType == null ? "unknown" : trimmedType)
            + ", valid=" + valid
            + (valid ? "" : ", reason=" + AppContext.orDefault(errorReason, "invalid_payload"));
    }
}
