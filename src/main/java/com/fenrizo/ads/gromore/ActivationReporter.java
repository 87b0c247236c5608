/*
 * Sends a one-time activation report and keeps state in shared preferences so that it is not
 * repeated and retries stay consistent. reportActivation derives a pending key from the request
 * builder. It skips the call when preferences already mark that key as reported and reuses any
 * earlier stored activation time. It stores the key and time before the request, then hands the
 * network call to an RxJava Single. The private helpers read the same preference keys that
 * reportActivation writes, so those key names must stay in step. Failures found before the network
 * call end with code -1.
 */
package com.fenrizo.ads.gromore;

import network.ApiFactory;
import rxhelper.SingleRunner;

import android.content.Context;

import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ActivationSpec;
import unnamed.AdContextHolder;
import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.ErrorHandlerConsumer;
import unnamed.ErrorInfo;
import unnamed.GdtAdListener2;
import unnamed.MessageFormatter;
import unnamed.SdkConfig;

public abstract class ActivationReporter {
    /**
     * Created once when the class loads and shared by every report.
     */
    public static final GroMoreActivationApi activationApi =
        ApiFactory.create(GroMoreActivationApi.class);

    /**
     * Logs and formats the message, but hands only the numeric code to callback.onError.
     */
    public static void reportFailure(MessageFormatter callback, int code, String message) {
        ConfigLogger.logTrace();
        MessageFormatter.format(message, "activation report failed");
        callback.onError(code);
    }

    public static void reportActivation(Context context, ErrorInfo errorInfo, MessageFormatter errorCallback) {
        // All later work uses the application context; a null one ends the call with code -1
        // before any preferences are read.
        Context appCtx = context.getApplicationContext();
        if (appCtx == null) {
            reportFailure(errorCallback, -1, "context == null");
            return;
        }

        SdkConfig config = SdkConfig.get(appCtx, true);
        GdtAdListener2 provider = new GdtAdListener2(appCtx);
        AdContextHolder store = (AdContextHolder) provider.holder;
        ActivationRequestBuilder builder = new ActivationRequestBuilder(config);
        ReportHelper resultHelper = new ReportHelper(provider);

        // Null when the builder reports an error for the identity; otherwise the key joins
        // channel, SDK type, product name and app mark.
        String pendingKey = getPendingKey(builder, errorInfo);
        if (pendingKey == null) {
            // With no key, the builder is run again only to get its error text for the callback.
            ActivationResult result = builder.buildActivation(errorInfo, null, false);
            ReportHelper.logFailure(errorCallback, -1, result.error);
            return;
        }

        // A report already marked for this key ends the call here, before any time is computed or
        // any request is sent.
        boolean alreadyReported = isAlreadyReported(store, pendingKey);
        if (alreadyReported) {
            ConfigLogger.logTrace();
            AppContext.orDefault("already_reported", "activation skipped");
            ConfigLogger.logTrace();
            return;
        }

        // Reuse a previously stored activation time so retries report the original moment
        Long activationTime = getActivationTime(store, pendingKey);
        // A missing stored time, or one below 1_000_000_000_000, falls back to the current
        // millisecond clock. For example, a stored 5000 is ignored, while a stored
        // 2_000_000_000_000 is reused.
        long timestamp = activationTime == null || activationTime < 1_000_000_000_000L
            ? System.currentTimeMillis()
            : activationTime;

        ActivationResult result = builder.buildActivation(errorInfo, timestamp, false);
        GroMoreActivationApi.ActivationRequest request = result.request;
        String endpoint = result.url;

        // The builder can fail after the key check, for instance on the timestamp, so its error is
        // checked before anything is persisted.
        if (result.error != null) {
            ReportHelper.logFailure(errorCallback, -1, result.error);
            return;
        }

        // The key and time are written and activation_reported is reset to false before the
        // request. A retry after a failed or interrupted call then finds them through
        // getActivationTime and reports the same moment. Nothing is stored when the time is not
        // positive or there is no store.
        if (result.activationTime > 0 && store != null) {
            if (store.preferences != null) store.preferences.edit().putString("activation_report_key", pendingKey).apply();
            if (store.preferences != null) store.preferences.edit().putLong("activation_pending_time", result.activationTime).apply();
            if (store.preferences != null) store.preferences.edit().putBoolean("activation_reported", false).apply();
            if (store.preferences != null) store.preferences.edit().putLong("pending_activation_time_" + pendingKey, result.activationTime).apply();
        }

        ConfigLogger.redact(endpoint);

        ConfigLogger.logTrace();
        ConfigLogger.logTrace();

        // One task is shared by the success and error handlers and carries the pending key to
        // both.
        ReportTask reportTask = new ReportTask(resultHelper, errorCallback, pendingKey);

        // The call is subscribed and observed on the IO scheduler, so neither handler runs on the
        // calling thread.
        SingleRunner.subscribe(
            activationApi.reportActivation(endpoint, request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()),
            new ResponseHandler(0, reportTask),
            new ErrorHandlerConsumer(1, reportTask)
        );
    }

    /**
     * True when activation_report_key equals the key and activation_reported is true, or when the
     * per-key flag reported_<key> is true. Because && binds tighter than ||, the per-key flag
     * alone is enough. A null store or null preferences yields false.
     */
    private static boolean isAlreadyReported(AdContextHolder store, String pendingKey) {
        boolean alreadyReported = false;
        if (store != null) {
            String reportKey = store.preferences != null
                ? store.preferences.getString("activation_report_key", null) : null;
            alreadyReported = pendingKey.equals(reportKey)
                    && (store.preferences != null
                        ? store.preferences.getBoolean("activation_reported", false)
                        : false)
                || (store.preferences != null
                    ? store.preferences.getBoolean("reported_" + pendingKey, false) : false);
        }
        return alreadyReported;
    }

    /**
     * Prefers activation_pending_time when activation_report_key matches the key, otherwise reads
     * pending_activation_time_<key>. Only positive values count, so the -1 defaults give null.
     */
    private static Long getActivationTime(AdContextHolder store, String pendingKey) {
        Long activationTime = null;
        if (store != null) {
            String reportKey = store.preferences != null
                ? store.preferences.getString("activation_report_key", null) : null;
            long storedTime = reportKey != null && pendingKey.equals(reportKey)
                ? (store.preferences != null ? store.preferences.getLong("activation_pending_time", -1) : -1)
                : -1;
            if (storedTime > 0) {
                activationTime = storedTime;
            } else {
                long legacyTime = store.preferences != null
                    ? store.preferences.getLong("pending_activation_time_" + pendingKey, -1) : -1;
                if (legacyTime > 0) activationTime = legacyTime;
            }
        }
        return activationTime;
    }

    private static String getPendingKey(ActivationRequestBuilder builder, ErrorInfo errorInfo) {
        // The key is built only when the identity spec has no error; otherwise null tells the
        // caller to stop.
        ActivationSpec identity = builder.buildActivationRequest(errorInfo);
        String pendingKey = null;
        if (identity.error == null) {
            pendingKey = ActivationRequestBuilder.joinKey(identity.channel, identity.sdkType,
                identity.productName, identity.appMark);
        }
        return pendingKey;
    }

}
