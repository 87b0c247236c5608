/*
 * Immutable holder that keeps an uploader, a queue item and an ad slot together for one request.
 */
package com.fenrizo.ads.gromore;

import unnamed.QueueItem;

public final class AdRequestContext {
    public final RealtimeRevenueUploader uploader;
    public final QueueItem identity;
    public final AdSlotInfo slot;

    public AdRequestContext(
        RealtimeRevenueUploader uploader,
        QueueItem identity,
        AdSlotInfo slot
    ) {
        this.uploader = uploader;
        this.identity = identity;
        this.slot = slot;
    }
}
