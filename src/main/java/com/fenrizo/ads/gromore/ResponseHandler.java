/*
 * Handles successful RxJava responses for two calls, picked by kind. Kind 0 is an activation
 * report made through a ReportTask; any other kind is a realtime revenue upload made through an
 * AdRequestContext. On activation success it records in SharedPreferences that the key was
 * reported and clears that key's pending activation times, and failures go to
 * ReportHelper.logFailure. On revenue success it acknowledges the item, releases its in-flight
 * claim and cancels the flush job once the queue is empty. Any other revenue outcome goes to
 * RealtimeRevenueUploader.retryOrDrop.
 */
package com.fenrizo.ads.gromore;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.rxjava3.functions.Consumer;

import unnamed.ActivationContext;
import unnamed.AdConfig;
import unnamed.AdContextHolder;
import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.MessageFormatter;
import unnamed.GdtAdListener2;
import unnamed.QueueItem;
import unnamed.RevenueQueue;

public final class ResponseHandler implements Consumer {
    public final int kind;
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                ReportTask task = (ReportTask) target;
                GroMoreActivationApi.ActivationResponse response = (GroMoreActivationApi.ActivationResponse) o;
                // finalKey is dereferenced in the comparison below whenever a holder exists, so
                // the task must carry a non-null key.
                String finalKey = task.key;
                GdtAdListener2 reportHelper = task.helper.reportCallback;
                MessageFormatter cb = task.callback;
                ConfigLogger.logTrace();
                if (response == null) {
                    ReportHelper.logFailure(cb, -1, "activation response is null");
                } else {
                    int code = response.code;
                    if (code == 200) {
                        AdContextHolder holder = (AdContextHolder) reportHelper.holder;
                        if (holder != null) {
                            SharedPreferences prefs = holder.prefs;
                            // Three separate applies record success: the last reported key, a
                            // global reported flag and a per-key flag such as "reported_abc" for
                            // key "abc". They are not committed as one unit.
                            String reportedKey = "reported_" + finalKey;
                            if (prefs != null) {
                                prefs.edit().putString("activation_report_key", finalKey).apply();
                                prefs.edit().putBoolean("activation_reported", true).apply();
                                prefs.edit().putBoolean(reportedKey, true).apply();
                            }
                        }
                        // The global activation_pending_time entry is removed only when the stored
                        // activation_report_key matches this key. The per-key
                        // pending_activation_time_<key> entry is removed whether or not it
                        // matches.
                        holder = (AdContextHolder) reportHelper.holder;
                        if (holder != null) {
                            SharedPreferences prefs = holder.prefs;
                            String storedKey = null;
                            if (prefs != null) {
                                storedKey = prefs.getString("activation_report_key", null);
                            }
                            if (finalKey.equals(storedKey)) {
                                if (prefs != null) {
                                    prefs.edit().remove("activation_pending_time").apply();
                                }
                            }
                            String pendingKey = "pending_activation_time_" + finalKey;
                            if (prefs != null) {
                                prefs.edit().remove(pendingKey).apply();
                            }
                        }
                        GroMoreActivationApi.ActivationData data = response.data;
                        String msg = response.message;
                        if (data != null) {
                            // When data is present its message is tried before the top-level
                            // message, and the fixed success text is the last fallback.
                            msg = AppContext.orDefault(data.message, response.message);
                        }
                        String displayMsg = AppContext.orDefault(msg, "activation report success");
                        long now = System.currentTimeMillis();
                        ConfigLogger.logTrace();
                    } else {
                        // The server's code is passed on as the failure code, while a null
                        // response reports -1.
                        ReportHelper.logFailure(cb, code, AppContext.orDefault(response.message, "activation report failed"));
                    }
                }
                break;
            }

            default: {
                AdRequestContext requestCtx = (AdRequestContext) target;
                GroMoreCollectorApi.RevenueResponse response = (GroMoreCollectorApi.RevenueResponse) o;
                AdSlotInfo slot = requestCtx.slot;
                QueueItem item = requestCtx.identity;
                RealtimeRevenueUploader uploader = requestCtx.uploader;
                AdConfig logger = uploader.logger;
                RevenueQueue queue = uploader.queue;
                ConfigLogger.logConfig(logger);
                // Only a non-null response with code 200 counts as delivered. A null response or
                // any other code uses up one attempt through retryOrDrop, with no error.
                if (response != null && response.code == 200) {
                    // The item is acknowledged to the queue before its in-flight claim is
                    // released.
                    queue.ack(item);
                    uploader.release(item);
                    boolean queueEmpty = queue.snapshot().isEmpty();
                    // Once nothing is left to flush, the job with the same id that enqueue
                    // schedules is cancelled; JobScheduler errors are ignored.
                    if (queueEmpty) {
                        ActivationContext jobContextHolder = uploader.jobContextHolder;
                        try {
                            Context context = jobContextHolder.context;
                            if (context != null) {
                                Object scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                if (scheduler instanceof JobScheduler) {
                                    ((JobScheduler) scheduler).cancel(241077549);
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    String sanitizedSlot = ConfigLogger.sanitize(slot.slotId);
                    String ackMsg = "Realtime revenue response. endpoint=" + sanitizedSlot;
                    ConfigLogger.logConfig(logger);
                } else {
                    uploader.retryOrDrop(item, slot, null);
                }
                break;
            }
        }
    }
}
