/*
 * Builds a realtime revenue report from the eCPM info of a shown ad and hands it to an uploader.
 * reportRevenue first checks the upload URL, code id, eCPM and app id, in that order. The first
 * check that fails turns the report into an AdSlotInfo that carries only a reason string.
 * Otherwise it resolves channel and scenario values, using device identifiers as fallbacks, and
 * builds a full RevenueRequest. Every uploader from newUploader shares the static queue, stores
 * and scheduler. Its pending store is a file in the app's files directory, created once, or the
 * memory store when no directory is available.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.AdPair;
import unnamed.AdManager2;
import unnamed.AdPendingResult;
import unnamed.SdkConfig;
import unnamed.AppContext;
import unnamed.BackoffPolicy;
import unnamed.ConfigLogger;
import unnamed.MetaDataUtils;
import unnamed.ActivationContext;
import unnamed.EcpmInfo;
import unnamed.EcpmSource;
import unnamed.FilePendingStore;
import unnamed.GdtAdListener2;
import unnamed.MemoryPendingStore;
import unnamed.RevenueQueue;
import unnamed.DedupCache;
import unnamed.UrlBuilder;

import network.ApiFactory;

/**
 * Abstract and holding only static members, so it is used through its static methods and fields
 * rather than instantiated.
 */
public abstract class RevenueReporter {
    public static final GroMoreCollectorApi collectorApi = ApiFactory.create(GroMoreCollectorApi.class);
    /**
     * Stays null until getPendingStore is first called with a context that has a files directory;
     * the synchronized getter guards its one-time creation.
     */
    public static FilePendingStore pendingStore;

    /**
     * These static instances are passed to every uploader newUploader builds, so reports from
     * separate calls share one cache, store and scheduler.
     */
    public static final DedupCache requestQueue = new DedupCache();

    public static final PlaceholderAdListener sessionStore = new PlaceholderAdListener();

    public static final GdtAdListener2 retryPolicy = new GdtAdListener2();

    /**
     * Returned by getPendingStore whenever no files directory can be found.
     */
    public static final MemoryPendingStore fallbackStore = new MemoryPendingStore();

    /**
     * A null context, a null application context or a null files directory all give the memory
     * fallback. That holds even after the file store exists, because the directory check comes
     * before the cached field is returned.
     */
    public static synchronized RevenueQueue getPendingStore(Context context) {
        File filesDir;
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) {
            filesDir = null;
        } else {
            filesDir = applicationContext.getFilesDir();
        }
        if (filesDir == null) {
            return fallbackStore;
        }
        if (pendingStore == null) {
            pendingStore = new FilePendingStore(new File(filesDir, "gromore_revenue_pending.json"));
        }
        return pendingStore;
    }

    /**
     * Returns without logging when adConfig is null. Without a show eCPM it only logs. In every
     * other case it enqueues exactly one AdSlotInfo, either a full request or a failure reason.
     */
    public static void reportRevenue(EcpmSource ecpmSource, String codeId, Context context, AdConfig adConfig, String slotId) {
        Context ctx = context != null ? context.getApplicationContext() : null;
        // Falls back to the caller's context when it has no application context, so ctx is null
        // only when context is null.
        if (ctx == null) {
            ctx = context;
        }
        if (adConfig == null) {
            return;
        }
        ConfigLogger.log(adConfig);
        EcpmInfo config = ecpmSource == null ? null : ecpmSource.getShowEcpm();
        if (config == null) {
            ConfigLogger.log(adConfig);
        } else {
            SdkConfig snapshot = SdkConfig.get(ctx, true);
            AdPendingResult sdkResult = new AdPendingResult(snapshot);
            String uploadUrlRaw = AppContext.trimToNull(null);
            // When the raw value is not a valid URL, the endpoint is built from the snapshot's
            // context and the realtime revenue path. It is then checked again below.
            String maybeUpload = !AppContext.isValidUrl(uploadUrlRaw) ? UrlBuilder.buildUrl(snapshot.context, "/api/v1/android/ad/realtime/revenue") : uploadUrlRaw;
            AdSlotInfo slotInfo = null;
            if (!AppContext.isValidUrl(maybeUpload)) {
                slotInfo = new AdSlotInfo(null, null, null, null, null, "invalid_upload_url");
            } else {
                String requestId = AppContext.trimToNull(config.getRequestId());
                String rawSlotId = config.getSlotId();
                String slotIdFromCode = AppContext.trimToNull(codeId);
                // The codeId argument takes precedence; the eCPM info's slot id is used only when
                // trimToNull gives null for codeId.
                String slotIdFromConfig = slotIdFromCode == null ? AppContext.trimToNull(rawSlotId) : slotIdFromCode;
                String ecpmRaw = AppContext.trimToNull(config.getEcpm());
                BigDecimal ecpmValue = null;
                // An eCPM of "12.50" parses exactly, keeping its scale. Text such as "12.5x"
                // throws NumberFormatException, leaving ecpmValue null, so the report becomes
                // "invalid_ecpm".
                if (ecpmRaw != null) {
                    try {
                        ecpmValue = new BigDecimal(ecpmRaw);
                    } catch (NumberFormatException e) {
                    }
                }
                if (slotIdFromConfig == null) {
                    slotInfo = new AdSlotInfo(null, null, null, null, null, "missing_code_id");
                } else if (ecpmValue == null) {
                    slotInfo = new AdSlotInfo(null, null, null, null, null, "invalid_ecpm");
                } else if (snapshot.appId == null) {
                    slotInfo = new AdSlotInfo(null, null, null, null, null, "missing_app_id");
                } else {
                    AdPair configCache = GroMoreSdk.configCache;
                    AdManager2 manager = configCache.first;
                    String channelName = null;
                    // The manager's channel is read while holding its lock, as are the two lookups
                    // below.
                    synchronized (manager) {
                        channelName = MetaDataUtils.firstNonEmpty(null, null, manager.channel);
                    }
                    // Device identifiers are read only when the snapshot is enabled. They serve
                    // only as fallbacks when the configured channel or scenario resolves to null.
                    String headerChannelRaw = snapshot.enabled ? sdkResult.getDeviceIdentifier() : null;
                    String channelNameResolved = AppContext.trimToNull(channelName);
                    if (channelNameResolved == null) {
                        channelNameResolved = AppContext.trimToNull(headerChannelRaw);
                    }
                    // The raw Android id is also sent as its own request field, apart from its use
                    // as the scenario fallback.
                    String headerScenarioIdRaw = snapshot.enabled ? sdkResult.getAndroidId() : null;
                    AdManager2 scenarioManager = configCache.first;
                    String scenarioIdResolved = null;
                    synchronized (scenarioManager) {
                        scenarioIdResolved = MetaDataUtils.firstNonEmpty(null, null);
                    }
                    String scenarioId = AppContext.trimToNull(scenarioIdResolved);
                    if (scenarioId == null) {
                        scenarioId = AppContext.trimToNull(headerScenarioIdRaw);
                    }
                    AdManager2 sceneManager = configCache.first;
                    String sceneId = null;
                    synchronized (sceneManager) {
                        sceneId = MetaDataUtils.firstNonEmpty(null, null);
                    }
                    // Always the eCPM info's own slot id, even when slotIdFromConfig came from
                    // codeId.
                    String adUnitId = AppContext.trimToNull(config.getSlotId());
                    String subChannel = AppContext.trimToNull(config.getSubChannel());
                    // The request's sdkVersion and buildVersion positions carry the snapshot's
                    // packageName and versionName.
                    String sdkVersion = snapshot.packageName;
                    String buildVersion = snapshot.versionName;
                    String adnCode = AppContext.trimToNull(config.getSdkName());
                    String adnName = AppContext.trimToNull(config.getCustomSdkName());
                    String ritType = AppContext.trimToNull(config.getRitType());
                    String segmentId = AppContext.trimToNull(config.getSegmentId());
                    String abTestId = AppContext.trimToNull(config.getAbTestId());
                    String scenarioIds = AppContext.trimToNull(config.getScenarioId());
                    String levelTag = AppContext.trimToNull(config.getLevelTag());
                    Integer clientBidding = config.getReqBiddingType();
                    Map<String, String> customData = config.getCustomData();
                    LinkedHashMap customDataPayload = null;
                    // Entries are dropped when trimToNull gives null for the key or the value. If
                    // every entry is dropped, the payload is null rather than an empty map.
                    if (customData != null && !customData.isEmpty()) {
                        LinkedHashMap normalized = new LinkedHashMap();
                        for (Map.Entry<String, String> entry : customData.entrySet()) {
                            String normalizedKey = AppContext.trimToNull(entry.getKey());
                            String normalizedValue = AppContext.trimToNull(entry.getValue());
                            if (normalizedKey != null && normalizedValue != null) {
                                normalized.put(normalizedKey, normalizedValue);
                            }
                        }
                        customDataPayload = normalized.isEmpty() ? null : normalized;
                    }
                    // Epoch milliseconds at the moment the request is built, not when the ad was
                    // shown or when the upload runs.
                    long clientTimestamp = System.currentTimeMillis();
                    GroMoreCollectorApi.RevenueRequest request = new GroMoreCollectorApi.RevenueRequest(snapshot.appId, requestId, slotIdFromConfig, adUnitId, subChannel, ecpmValue, sdkVersion, buildVersion, channelNameResolved, scenarioId, headerScenarioIdRaw, sceneId, adnCode, adnName, ritType, segmentId, abTestId, scenarioIds, levelTag, clientBidding, customDataPayload, clientTimestamp);
                    // The caller's slotId travels alongside the resolved slot id; failure variants
                    // above carry only the reason.
                    slotInfo = new AdSlotInfo(maybeUpload, requestId, slotIdFromConfig, slotId, request, null);
                }
            }
            // A new uploader is built per report, but its queue, stores and scheduler are the
            // shared statics.
            RealtimeRevenueUploader uploader = newUploader(adConfig, ctx);
            uploader.enqueue(slotInfo);
        }
    }

    /**
     * An uploader over the shared queue, pending store, dedup cache and retry scheduler. Retries
     * wait RETRY_DELAYS_MS plus up to 20% jitter; ctx (may be null) is used for the network check
     * and the flush job.
     */
    public static RealtimeRevenueUploader newUploader(AdConfig adConfig, Context ctx) {
        // Passing ctx to getPendingStore means a null ctx puts pending reports in the memory
        // fallback rather than the file.
        return new RealtimeRevenueUploader(adConfig, requestQueue, getPendingStore(ctx), sessionStore, retryPolicy,
                new BackoffPolicy(RealtimeRevenueUploader.RETRY_DELAYS_MS, 0.0, 0.2),
                new ActivationContext(ctx, 2), new ActivationContext(ctx, 1));
    }
}
