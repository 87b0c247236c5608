package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.HttpPost;
import unnamed.JsonKey;
import unnamed.RuntimeMarker;
import unnamed.TargetUrl;

/**
 * 收益上报网关 API。
 */
public interface GroMoreCollectorApi {

    /**
     * 上报实时收益事件。
     *
     * @param endpoint 上报地址
     * @param request  请求参数
     * @return 上报响应（Single）
     */
    @HttpPost
    Single<RevenueResponse> uploadRealtimeRevenue(@TargetUrl String endpoint,
                                                  @RuntimeMarker RevenueRequest request);

    /**
     * One revenue event. channel, impressionCount and eventType are fixed by the constructor, so
     * every request describes exactly one GroMore impression.
     */
    final class RevenueRequest {
        @JsonKey("appId")
        private final String appId;
        @JsonKey("requestId")
        private final String requestId;
        @JsonKey("codeId")
        private final String codeId;
        @JsonKey("slotId")
        private final String slotId;
        @JsonKey("channel")
        private final String channel;
        @JsonKey("subChannel")
        private final String subChannel;
        /**
         * ecpm is a BigDecimal, so the value is carried without binary floating-point rounding.
         */
        @JsonKey("ecpm")
        private final BigDecimal ecpm;
        @JsonKey("impressionCount")
        private final int impressionCount;
        @JsonKey("eventType")
        private final String eventType;
        @JsonKey("packageName")
        private final String packageName;
        @JsonKey("appVersion")
        private final String appVersion;
        @JsonKey("oaid")
        private final String oaid;
        @JsonKey("deviceId")
        private final String deviceId;
        @JsonKey("androidId")
        private final String androidId;
        @JsonKey("userId")
        private final String userId;
        @JsonKey("sdkName")
        private final String sdkName;
        @JsonKey("customSdkName")
        private final String customSdkName;
        @JsonKey("ritType")
        private final String ritType;
        @JsonKey("segmentId")
        private final String segmentId;
        @JsonKey("abTestId")
        private final String abTestId;
        @JsonKey("scenarioId")
        private final String scenarioId;
        @JsonKey("levelTag")
        private final String levelTag;
        @JsonKey("reqBiddingType")
        private final Integer reqBiddingType;
        @JsonKey("customData")
        private final Map<String, String> customData;
        @JsonKey("clientTs")
        private final long clientTs;

        /**
         * No argument is checked for null. customData is a raw LinkedHashMap stored by reference
         * as Map<String, String>, so non-string values are not caught at compile time, and later
         * changes to the caller's map show up in this request.
         */
        public RevenueRequest(String appId, String requestId, String codeId, String slotId, String subChannel, BigDecimal ecpm, String packageName, String appVersion, String oaid, String deviceId, String androidId, String userId, String sdkName, String customSdkName, String ritType, String segmentId, String abTestId, String scenarioId, String levelTag, Integer reqBiddingType, LinkedHashMap customData, long clientTs) {
            this.appId = appId;
            this.requestId = requestId;
            this.codeId = codeId;
            this.slotId = slotId;
            // Always "gromore", whatever the caller passes elsewhere.
            this.channel = "gromore";
            this.subChannel = subChannel;
            this.ecpm = ecpm;
            // Always one impression per request; several impressions need several requests.
            this.impressionCount = 1;
            this.eventType = "IMPRESSION";
            this.packageName = packageName;
            this.appVersion = appVersion;
            this.oaid = oaid;
            this.deviceId = deviceId;
            this.androidId = androidId;
            this.userId = userId;
            this.sdkName = sdkName;
            this.customSdkName = customSdkName;
            this.ritType = ritType;
            this.segmentId = segmentId;
            this.abTestId = abTestId;
            this.scenarioId = scenarioId;
            this.levelTag = levelTag;
            this.reqBiddingType = reqBiddingType;
            this.customData = customData;
            this.clientTs = clientTs;
        }
    }

    /**
     * code reads as 0 when missing; data may be null.
     */
    final class RevenueResponse {
        @JsonKey("code")
        int code;
        @JsonKey("message")
        String message;
        @JsonKey("data")
        RevenueResponseData data;
    }

    final class RevenueResponseData {
        @JsonKey("requestId")
        String requestId;
        @JsonKey("message")
        String message;
    }
}
