package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import unnamed.HttpPost;
import unnamed.JsonKey;
import unnamed.RuntimeMarker;
import unnamed.TargetUrl;

/**
 * 统计上报网关 API。
 */
interface GroMoreActivationApi {

    /**
     * 上报单条激活信息。
     *
     * @param endpoint 上报地址
     * @param request  请求参数
     * @return 上报响应（Single）
     */
    @HttpPost
    Single<ActivationResponse> reportActivation(@TargetUrl String endpoint,
                                                @RuntimeMarker ActivationRequest request);

    /**
     * 批量上报激活信息。
     *
     * @param endpoint 上报地址
     * @param requests 请求参数列表
     * @return 上报响应（Single）
     */
    @HttpPost
    Single<ActivationResponse> reportActivationBatch(@TargetUrl String endpoint,
                                                       @RuntimeMarker List<ActivationRequest> requests);

    /**
     * Body of one activation report. Every field is final and set once in the constructor, so a
     * request cannot change after it is built.
     */
    final class ActivationRequest {
        @JsonKey("appId")
        private final String appId;
        @JsonKey("oaid")
        private final String oaid;
        @JsonKey("imeiMd5")
        private final String imeiMd5;
        @JsonKey("androidId")
        private final String androidId;
        @JsonKey("channel")
        private final String channel;
        @JsonKey("productName")
        private final String productName;
        @JsonKey("bundleName")
        private final String bundleName;
        @JsonKey("packageName")
        private final String packageName;
        @JsonKey("osType")
        private final String osType;
        @JsonKey("activationTime")
        private final long activationTime;
        @JsonKey("deviceInfo")
        private final Map<String, Object> deviceInfo;

        public ActivationRequest(String appId, String oaid, String androidId, String channel, String productName, String bundleName, String packageName, String osType, long activationTime) {
            this.appId = appId;
            this.oaid = oaid;
            // imeiMd5 is always null because the constructor takes no value for it.
            this.imeiMd5 = null;
            this.androidId = androidId;
            this.channel = channel;
            this.productName = productName;
            this.bundleName = bundleName;
            this.packageName = packageName;
            this.osType = osType;
            this.activationTime = activationTime;
            // deviceInfo is likewise always null, since the constructor offers no way to set it.
            this.deviceInfo = null;
        }
    }

    /**
     * Shared by single and batch reports. code is a primitive int, so a missing "code" key reads
     * as 0; success and data may be null.
     */
    final class ActivationResponse {
        @JsonKey("code")
        int code;
        @JsonKey("success")
        Boolean success;
        @JsonKey("message")
        String message;
        @JsonKey("data")
        ActivationData data;
    }

    /**
     * Batch counts are boxed, so any of them may be null when the server leaves it out.
     */
    final class ActivationData {
        @JsonKey("successCount")
        Integer successCount;
        @JsonKey("failCount")
        Integer failCount;
        @JsonKey("totalCount")
        Integer totalCount;
        @JsonKey("message")
        String message;
    }
}
