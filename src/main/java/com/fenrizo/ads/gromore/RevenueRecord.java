/*
 * Mutable revenue record. dedupKey returns explicitKey when it is non-blank, and otherwise joins
 * slotId, appId and channel with "|", using empty text for nulls: slot "s1", app null and channel
 * "c" give "s1||c".
 */
package com.fenrizo.ads.gromore;

import unnamed.AppContext;

public final class RevenueRecord {
    public String adType;

    public String slotId;

    public String appId;

    public String channel;

    public String explicitKey;

    public GroMoreCollectorApi.RevenueRequest request;

    public int retryCount;

    public final String dedupKey() {
        String explicit = AppContext.nonBlank(this.explicitKey);
        if (explicit != null) {
            return explicit;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.slotId == null ? "" : this.slotId)
                .append("|")
                .append(this.appId == null ? "" : this.appId)
                .append("|")
                .append(this.channel == null ? "" : this.channel);
        return sb.toString();
    }
}
