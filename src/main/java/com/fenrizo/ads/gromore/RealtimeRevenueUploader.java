/*
 * Queues ad revenue payloads and uploads them to the collector in real time, with deduplication,
 * in-flight tracking and retries. enqueue checks and deduplicates a payload, adds it to the
 * RevenueQueue, schedules a JobScheduler job for RevenueFlushJobService, then flushes. flush
 * passes every snapshot item to upload, the triggering one first. upload checks the network and
 * claims the item before the asynchronous call, whose ResponseHandler acks on success or calls
 * retryOrDrop. retryOrDrop drops an item after its last attempt, or records the retry and
 * schedules one delayed retry with jittered backoff. The in-flight key set is static, while the
 * flushing and retryScheduled flags belong to each instance and are guarded by this.
 */
package com.fenrizo.ads.gromore;

import rxhelper.SingleRunner;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ThreadLocalRandom;

import unnamed.ActivationContext;
import unnamed.AdConfig;
import unnamed.AppContext;
import unnamed.AutoDestroyTask;
import unnamed.BackoffPolicy;
import unnamed.ConfigLogger;
import unnamed.DedupCache;
import unnamed.ErrorHandlerConsumer;
import unnamed.GdtAdListener;
import unnamed.QueueItem;
import unnamed.ResponseSink;
import unnamed.RevenueQueue;

public final class RealtimeRevenueUploader {
    public final AdConfig logger;

    /**
     * Holds recently seen identity keys up to a capacity; every read and write here synchronizes
     * on the cache itself.
     */
    public final DedupCache cache;

    public final RevenueQueue queue;

    public final ReportListener sender;

    /**
     * Supplies the context for every JobScheduler call: scheduling in enqueue, and cancelling in
     * retryOrDrop and in ResponseHandler.
     */
    public final ActivationContext jobContextHolder;

    /**
     * Supplies the context for the connectivity check in upload.
     */
    public final ActivationContext contextHolder;

    public final int maxRetries;

    public final ResponseSink retryScheduler;

    public final BackoffPolicy backoffPolicy;

    /**
     * True while a flush runs. A flush requested meanwhile returns at once instead of waiting, and
     * its items are left to a later flush.
     */
    public boolean flushing;

    /**
     * Set once a delayed retry has been handed to retryScheduler. While it is true, further
     * failures update retry counts but schedule nothing.
     */
    public boolean retryScheduled;

    /**
     * Refers to the static IN_FLIGHT_HOLDER, whose target is used as a HashSet of item keys being
     * uploaded.
     */
    public final GdtAdListener inFlightHolder;

    public static final long[] RETRY_DELAYS_MS = new long[]{1000L, 3000L, 10000L, 30000L, 120000L};

    public RealtimeRevenueUploader(AdConfig logger, DedupCache cache, RevenueQueue queue, ReportListener sender, ResponseSink retryScheduler, BackoffPolicy backoffPolicy, ActivationContext contextHolder, ActivationContext jobContextHolder) {
        this.logger = logger;
        this.cache = cache;
        this.queue = queue;
        this.sender = sender;
        this.inFlightHolder = IN_FLIGHT_HOLDER;
        this.contextHolder = contextHolder;
        this.jobContextHolder = jobContextHolder;
        // retryOrDrop drops an item when nextRetry reaches 6, so an item gets six attempts: the
        // first at retryCount 0 and five more up to retryCount 5.
        this.maxRetries = 6;
        // A null scheduler becomes ResponseSink.NO_OP, so retryOrDrop can call handle without a
        // null check.
        this.retryScheduler = retryScheduler == null ? ResponseSink.NO_OP : retryScheduler;
        this.backoffPolicy = backoffPolicy;
    }

    /**
     * Payloads that are invalid (an errorReason, no slotId or no collectorResult) or duplicate are
     * not queued, but they still trigger a flush of items already queued.
     */
    public final void enqueue(AdSlotInfo payload) {
        String invalidReason = payload.errorReason;
        if (invalidReason != null || (payload.slotId == null) || (payload.collectorResult == null)) {
            String invalidReasonText = AppContext.orDefault(invalidReason, "invalid_payload");
            String invalidMsg = "Realtime revenue skipped. reason=" + invalidReasonText;
            ConfigLogger.logConfig(this.logger);
            flush(null);
            return;
        }
        String identity = null;
        // A null identity skips deduplication, and the payload is queued.
        identity = payload.identityKey();
        if (identity != null) {
            String duplicateMsg = null;
            boolean exists = false;
            synchronized (cache) {
                String normalized = AppContext.nonBlank(identity);
                exists = normalized != null && cache.keys.contains(normalized);
            }
            if (exists) {
                duplicateMsg = "Realtime revenue skipped. reason=duplicate, " + payload.describe();
                ConfigLogger.logConfig(this.logger);
                flush(null);
                return;
            }
            // A blank identity is neither checked nor recorded, and its payload is queued anyway.
            synchronized (cache) {
                String normalized = AppContext.nonBlank(identity);
                // Checks again under the lock because the key may have been added since the
                // earlier check. Only a key that is still new is recorded and queued.
                if (normalized != null && !cache.keys.contains(normalized)) {
                    // evict the oldest keys until there is room for the new one
                    while (cache.keys.size() >= cache.capacity) {
                        String oldest = cache.keys.iterator().next();
                        cache.keys.remove(oldest);
                    }
                    cache.keys.add(normalized);
                } else if (normalized != null) {
                    // Another thread recorded this key between the two checks, so this call
                    // neither queues nor flushes.
                    return;
                }
            }
        }
        // New items start at retryCount 0 with a key from QueueItem.buildKey. flush and upload use
        // that key, not the identity key.
        QueueItem item = new QueueItem(payload, 0, QueueItem.buildKey(payload));
        this.queue.add(item);
        // Without a job context no job is scheduled, but the item is still flushed below.
        Context context = this.jobContextHolder.context;
        if (context != null) {
            try {
                Object service = context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                JobScheduler scheduler = service instanceof JobScheduler ? (JobScheduler) service : null;
                if (scheduler != null) {
                    // Schedules only when no job with this id is pending, so repeated enqueues
                    // don't replace a job that is already waiting. The job needs any network, waits
                    // at least 1 s, must run within 30 s and backs off exponentially from 10 s.
                    if (scheduler.getPendingJob(241077549) == null) {
                        scheduler.schedule(new JobInfo.Builder(241077549, new ComponentName(context, RevenueFlushJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setMinimumLatency(1000L).setOverrideDeadline(30000L).setBackoffCriteria(10000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL).build());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // Passing the new item's key makes flush upload it ahead of older items. This runs even
        // when scheduling the job failed, since those errors are swallowed above.
        flush(item.key);
    }

    /**
     * Works from a snapshot, so items enqueued during a flush wait for the next one. The flushing
     * flag makes a concurrent call return immediately instead of waiting.
     */
    public final void flush(String triggeredKey) {
        synchronized (this) {
            if (this.flushing) {
                return;
            }
            this.flushing = true;
        }
        ArrayList<QueueItem> items = this.queue.snapshot();
        if (items.isEmpty()) {
            synchronized (this) {
                this.flushing = false;
            }
            return;
        }
        String triggered = AppContext.nonBlank(triggeredKey);
        // the item that triggered the flush goes first
        if (triggered != null) {
            // Every item whose key equals the trigger is uploaded here and skipped by the second
            // loop, so each item gets one upload call per flush.
            for (QueueItem item : items) {
                if (triggered.equals(item.key)) {
                    upload(item);
                }
            }
        }
        for (QueueItem item : items) {
            if (!(triggered != null && triggered.equals(item.key))) {
                upload(item);
            }
        }
        synchronized (this) {
            this.flushing = false;
        }
    }

    /**
     * Without a validated internet connection the item stays queued and is only logged. With no
     * context at all the check is skipped and the upload proceeds.
     */
    public final void upload(QueueItem item) {
        Context context = this.contextHolder.context;
        boolean networkReady = false;
        if (context != null) {
            try {
                Object co = context.getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager cm = co instanceof ConnectivityManager ? (ConnectivityManager) co : null;
                if (cm != null) {
                    Network network = cm.getActiveNetwork();
                    NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
                    if (caps != null) {
                        boolean hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        boolean validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                        // Both capabilities are required because a network can report INTERNET
                        // before it passes Android's connectivity validation, for example behind a
                        // captive portal.
                        networkReady = hasInternet && validated;
                    }
                }
            } catch (Throwable ignored) {
            }
            if (!networkReady) {
                AdSlotInfo pendingPayload = item != null ? item.payload : null;
                String noNetworkMsg = "Realtime revenue kept pending. reason=network_unavailable, " + (pendingPayload != null ? pendingPayload.describe() : "payload_null");
                ConfigLogger.logConfig(this.logger);
                return;
            }
        }
        if (item == null) {
            return;
        }
        // Two guards against double uploads: the item's own inFlight flag, then the shared key
        // set, which also catches a different QueueItem object carrying the same key.
        synchronized (item) {
            if (item.inFlight) {
                return;
            }
            item.inFlight = true;
        }
        boolean claimed = false;
        GdtAdListener holder = this.inFlightHolder;
        synchronized (holder) {
            String normalized = AppContext.nonBlank(item.key);
            // A blank key cannot be tracked in the set, so the item is claimed without an entry.
            if (normalized == null) {
                claimed = true;
            } else if (!((HashSet<String>) holder.target).contains(normalized)) {
                ((HashSet<String>) holder.target).add(normalized);
                claimed = true;
            }
        }
        // Losing the claim clears the item's flag, so a later flush can try it again.
        if (!claimed) {
            synchronized (item) {
                item.inFlight = false;
            }
            String alreadyInFlightMsg = "Realtime revenue skipped. reason=in_flight, " + item.payload.describe();
            ConfigLogger.logConfig(this.logger);
            return;
        }
        AdSlotInfo slot = item.payload;
        ConfigLogger.sanitize(slot.slotId);
        ConfigLogger.logConfig(this.logger);
        ConfigLogger.logConfig(this.logger);
        try {
            // AdRequestContext ties this uploader, the item and the slot together. ResponseHandler
            // kind 1 receives it on success and ErrorHandlerConsumer kind 2 on error.
            AdRequestContext requestContext = new AdRequestContext(this, item, slot);
            Single<GroMoreCollectorApi.RevenueResponse> single = RevenueReporter.collectorApi.uploadRealtimeRevenue(slot.slotId, slot.collectorResult);
            SingleRunner.subscribe(single.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()), new ResponseHandler(1, requestContext), new ErrorHandlerConsumer(2, requestContext));
        } catch (RuntimeException requestError) {
            // A failure thrown while building or subscribing counts as a failed attempt, like a
            // non-200 response.
            retryOrDrop(item, slot, requestError);
        }
    }

    /**
     * With maxRetries 6, an item at retryCount 5 gets nextRetry 6 and is dropped. An item at
     * retryCount 0 moves to 1 and its backoff uses delays[0].
     */
    public final void retryOrDrop(QueueItem item, AdSlotInfo slot, Throwable error) {
        int nextRetry = item.retryCount + 1;
        if (nextRetry >= this.maxRetries) {
            this.queue.drop(item);
            release(item);
            // When the drop empties the queue, the pending flush job is cancelled because nothing
            // is left for it.
            if (this.queue.snapshot().isEmpty()) {
                try {
                    Context context = this.jobContextHolder.context;
                    if (context != null) {
                        Object service = context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        JobScheduler scheduler = service instanceof JobScheduler ? (JobScheduler) service : null;
                        if (scheduler != null) {
                            scheduler.cancel(241077549);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            String maxRetryMsg = "Realtime revenue dropped. reason=max_retry, " + slot.describe();
            ConfigLogger.logConfig(this.logger);
            return;
        }
        // The new count is stored both in the queue and on the in-memory item, and release lets
        // the next flush pick the item up again.
        this.queue.updateRetry(item, nextRetry);
        item.retryCount = Math.max(0, nextRetry);
        release(item);
        ConfigLogger.sanitize(slot.slotId);
        ConfigLogger.logConfig(this.logger);
        synchronized (this) {
            // Only one delayed retry is pending per instance. Later failures just record their
            // counts and rely on that pending retry.
            if (this.retryScheduled) {
                return;
            }
            this.retryScheduled = true;
        }
        BackoffPolicy policy = this.backoffPolicy;
        long[] delays = policy.delaysMs;
        double jitterMax = policy.jitterMax;
        double jitterMin = policy.jitterMin;
        int length = delays.length;
        // The index is nextRetry - 1, capped at the last delay. With five delays, nextRetry 3 uses
        // delays[2] and nextRetry 9 uses delays[4].
        long baseDelayMs = delays[Math.min(Math.max(1, nextRetry) - 1, Math.max(1, length) - 1)];
        // add a random share of the base delay as jitter
        long delayMs = baseDelayMs > 0L && jitterMax != 0.0
                ? baseDelayMs + Math.round(baseDelayMs * (jitterMin != jitterMax ? ThreadLocalRandom.current().nextDouble(jitterMin, jitterMax) : jitterMin))
                : baseDelayMs;
        // With a base of 3000 ms and jitter from 0.1 to 0.2, the delay is 3300 to 3600 ms. Equal
        // bounds use jitterMin as the fixed share. A jitterMax of zero or a non-positive base
        // keeps the base delay.
        this.retryScheduler.handle(new AutoDestroyTask(22, this), delayMs);
    }

    /**
     * Clears both in-flight markers that upload sets. For a key not in the set, the removal
     * changes nothing.
     */
    public final void release(QueueItem item) {
        if (item == null) {
            return;
        }
        synchronized (item) {
            item.inFlight = false;
        }
        GdtAdListener holder = this.inFlightHolder;
        synchronized (holder) {
            String normalized = AppContext.nonBlank(item.key);
            if (normalized == null) {
                return;
            }
            ((HashSet<String>) holder.target).remove(normalized);
        }
    }

    /**
     * Static, so every uploader instance in the process shares one in-flight key set.
     */
    public static final GdtAdListener IN_FLIGHT_HOLDER = new GdtAdListener(18);
}
