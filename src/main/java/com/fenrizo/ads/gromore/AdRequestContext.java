package com.fenrizo.ads.gromore;

import unnamed.QueueItem;

/**
 * Groups the uploader, batch identity and slot for one revenue report. The fields are assigned
 * once.
 */
public final class AdRequestContext {
    public final RealtimeRevenueUploader config;
    public final QueueItem identity;
    public final AdSlotInfo slot;

    public AdRequestContext(
        RealtimeRevenueUploader config,
        QueueItem identity,
        AdSlotInfo slot
    ) {
        this.config = config;
        this.identity = identity;
        this.slot = slot;
    }
}
