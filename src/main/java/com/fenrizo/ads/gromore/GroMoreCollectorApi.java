/*
 * Declares the public Retrofit contract for posting one real-time ad revenue event to an endpoint
 * given on each call, with the Gson request and response classes. A RevenueRequest is filled once
 * by its constructor and never changed afterwards. The call returns a Single that emits the parsed
 * RevenueResponse, whose data echoes a requestId and a message.
 */
package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.POST;
import com.google.gson.annotations.SerializedName;
import retrofit2.http.Body;
import retrofit2.http.Url;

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
    @POST
    Single<RevenueResponse> uploadRealtimeRevenue(@Url String endpoint,
                                                  @Body RevenueRequest request);

    final class RevenueRequest {
        @SerializedName("appId")
        private final String appId;
        @SerializedName("requestId")
        private final String requestId;
        @SerializedName("codeId")
        private final String codeId;
        @SerializedName("slotId")
        private final String slotId;
        @SerializedName("channel")
        private final String channel;
        @SerializedName("subChannel")
        private final String subChannel;
        /**
         * ecpm is a BigDecimal, so Gson writes its exact decimal value as a JSON number with no
         * double rounding.
         */
        @SerializedName("ecpm")
        private final BigDecimal ecpm;
        @SerializedName("impressionCount")
        private final int impressionCount;
        @SerializedName("eventType")
        private final String eventType;
        @SerializedName("packageName")
        private final String packageName;
        @SerializedName("appVersion")
        private final String appVersion;
        @SerializedName("oaid")
        private final String oaid;
        @SerializedName("deviceId")
        private final String deviceId;
        @SerializedName("androidId")
        private final String androidId;
        @SerializedName("userId")
        private final String userId;
        @SerializedName("sdkName")
        private final String sdkName;
        @SerializedName("customSdkName")
        private final String customSdkName;
        @SerializedName("ritType")
        private final String ritType;
        @SerializedName("segmentId")
        private final String segmentId;
        @SerializedName("abTestId")
        private final String abTestId;
        @SerializedName("scenarioId")
        private final String scenarioId;
        @SerializedName("levelTag")
        private final String levelTag;
        /**
         * Boxed Integer, so a null bidding type stays null instead of becoming 0.
         */
        @SerializedName("reqBiddingType")
        private final Integer reqBiddingType;
        @SerializedName("customData")
        private final Map<String, String> customData;
        @SerializedName("clientTs")
        private final long clientTs;

        /**
         * Channel, impression count and event type are not parameters. The constructor fixes
         * channel to "gromore", impressionCount to 1 and eventType to "IMPRESSION", so each
         * request reports exactly one impression. customData is a raw LinkedHashMap stored by
         * reference, so later changes the caller makes to that map show up in the body, in
         * insertion order.
         */
        public RevenueRequest(String appId, String requestId, String codeId, String slotId, String subChannel, BigDecimal ecpm, String packageName, String appVersion, String oaid, String deviceId, String androidId, String userId, String sdkName, String customSdkName, String ritType, String segmentId, String abTestId, String scenarioId, String levelTag, Integer reqBiddingType, LinkedHashMap customData, long clientTs) {
            this.appId = appId;
            this.requestId = requestId;
            this.codeId = codeId;
            this.slotId = slotId;
            this.channel = "gromore";
            this.subChannel = subChannel;
            this.ecpm = ecpm;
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
     * code is a primitive int and reads 0 when the response omits it; data is null in that case.
     */
    final class RevenueResponse {
        @SerializedName("code")
        int code;
        @SerializedName("message")
        String message;
        @SerializedName("data")
        RevenueResponseData data;
    }

    final class RevenueResponseData {
        @SerializedName("requestId")
        String requestId;
        @SerializedName("message")
        String message;
    }
}
