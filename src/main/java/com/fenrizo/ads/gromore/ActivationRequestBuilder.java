/*
 * Turns SDK settings and an ErrorInfo carrying an optional OAID into an activation upload.
 * buildActivationRequest checks the fixed fields (appId, productName, appMark) and derives the
 * URL, a lowercased sdkType and the platform. buildActivation then adds device identifiers and the
 * activation time. Failures come back as an error string in the returned ActivationSpec or
 * ActivationResult, not as exceptions, so callers must check error before using url or request.
 * joinKey builds a pipe-separated key from four fields.
 */
package com.fenrizo.ads.gromore;

import java.util.Locale;

import unnamed.ActivationContext;
import unnamed.SdkConfig;
import unnamed.ActivationSpec;
import unnamed.AdConfig;
import unnamed.AppContext;
import unnamed.AdPendingResult;
import unnamed.ErrorInfo;
import unnamed.GdtAdListener;
import unnamed.MetaDataUtils;
import unnamed.UrlBuilder;

public final class ActivationRequestBuilder {
    public final SdkConfig settings;

    /**
     * Built from the same settings in the constructor; buildActivation reads the device identifier
     * and Android ID from its target.
     */
    public final GdtAdListener pendingHolder;

    /**
     * Supplies the context that buildActivationRequest uses to build the activation URL.
     */
    public final ActivationContext contextHolder;

    public ActivationRequestBuilder(SdkConfig settings) {
        GdtAdListener holder = new GdtAdListener(settings);
        ActivationContext context = new ActivationContext(settings);
        this.settings = settings;
        this.pendingHolder = holder;
        this.contextHolder = context;
    }

    /**
     * Checks run in this order: the spec error, then at least one identifier, then the timestamp.
     * The first failure returns activationTime -1 and a null request. A non-null timestamp is kept
     * only if it is at least 10^12 (13 digits in milliseconds), so 1700000000 in seconds is
     * rejected and 1700000000000 passes. A null timestamp takes the current time only when
     * supplemental is true.
     */
    public final ActivationResult buildActivation(ErrorInfo info, Long timestamp, boolean supplemental) {
        ActivationSpec spec = buildActivationRequest(info);
        String error = spec.error;
        if (error != null) {
            return new ActivationResult(null, -1L, null, error);
        }

        String imeiMd5 = null;
        String androidId = null;
        // Identifiers are read only when settings exist and are enabled; otherwise both stay null
        // and the request is rejected below.
        if (settings != null && settings.enabled) {
            GdtAdListener holder = this.pendingHolder;
            imeiMd5 = ((AdPendingResult) holder.target).getDeviceIdentifier();
            String oaid = AppContext.nonBlank(info.oaid);
            // A non-blank OAID from info fills the androidId slot; the device's Android ID is used
            // only when there is no OAID.
            androidId = oaid == null ? ((AdPendingResult) holder.target).getAndroidId() : oaid;
        }
        if (androidId == null && imeiMd5 == null) {
            return new ActivationResult(null, -1L, null, "at least one of oaid/imeiMd5/androidId is required");
        }

        Long activationTime = null;
        if (timestamp != null) {
            if (timestamp >= 1000000000000L) {
                activationTime = timestamp;
            }
        } else if (supplemental) {
            activationTime = System.currentTimeMillis();
        }
        if (activationTime == null) {
            return new ActivationResult(null, -1L, null, "activationTime must be a 13-digit millisecond timestamp");
        }

        // The OAID goes in its own field as well, so when present it is sent twice, once as
        // androidId. sdkType is not part of the payload.
        GroMoreActivationApi.ActivationRequest payload = new GroMoreActivationApi.ActivationRequest(
                spec.appId,
                AppContext.nonBlank(info.oaid),
                androidId,
                spec.channel,
                spec.productName,
                spec.appMark,
                settings == null ? null : settings.packageName,
                spec.platform,
                activationTime);
        return new ActivationResult(spec.url, activationTime.longValue(), payload, null);
    }

    /**
     * Returns the first missing required field as an error spec, checked in the order appId,
     * productName, appMark. appMark combines adConfig.appFlavor, passed first, with the APP_MARK
     * manifest meta-data entry through firstNonEmpty.
     */
    public final ActivationSpec buildActivationRequest(ErrorInfo info) {
        ActivationContext contextProvider = this.contextHolder;
        String url = AppContext.isUnset(null) ? UrlBuilder.buildUrl(contextProvider.context, "/api/v1/activation") : null;
        String knownAppId = settings == null ? null : settings.appId;
        String appId = MetaDataUtils.firstNonEmpty(null, knownAppId);
        if (appId == null) {
            return ActivationSpec.error("appId is required");
        }

        String channel = settings == null ? null : settings.channel;

        String sdkType = settings == null ? null : settings.sdkType;

        if (sdkType == null) {
            sdkType = "unknown";
        }

        // A missing sdkType becomes "unknown". Locale.US makes lowercasing independent of the
        // device locale; for example, a Turkish locale would otherwise turn "I" into a dotless i.
        sdkType = sdkType.toLowerCase(Locale.US);

        String productName = settings == null ? null : settings.productName;

        if (productName == null) {
            return ActivationSpec.error("productName is required");
        }

        String metaAppMark = null;
        AdConfig adConfig;
        if (settings != null && (adConfig = settings.adConfig) != null) {
            metaAppMark = adConfig.appFlavor;
        }
        String appMark = MetaDataUtils.firstNonEmpty(metaAppMark,
                MetaDataUtils.readMetaData(settings == null ? null : settings.context, "APP_MARK"));

        if (appMark == null) {
            return ActivationSpec.error("appMark is required");
        }

        String platform = "android";
        return new ActivationSpec(url, appId, sdkType, productName, appMark, channel, platform, null);
    }

    /**
     * Null parts become empty strings, so (null, "csj", "app", "m1") gives "|csj|app|m1".
     */
    public static String joinKey(String channel, String sdkType, String productName, String appMark) {
        StringBuilder sb = new StringBuilder();
        sb.append(channel == null ? "" : channel)
          .append("|")
          .append(sdkType == null ? "" : sdkType)
          .append("|")
          .append(productName == null ? "" : productName)
          .append("|")
          .append(appMark == null ? "" : appMark);
        return sb.toString();
    }
}
