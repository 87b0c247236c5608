package com.fenrizo.ads.gromore;

import unnamed.RevenueBatch;

/**
 * Groups the uploader, batch identity and slot for one revenue report. The fields are assigned
 * once.
 */
public final class AdRequestContext {
    public final RealtimeRevenueUploader config;
    public final RevenueBatch identity;
    public final AdSlotInfo slot;

    public AdRequestContext(
        RealtimeRevenueUploader config,
        RevenueBatch identity,
        AdSlotInfo slot
    ) {
        this.config = config;
        this.identity = identity;
        this.slot = slot;
    }
}
