/*
 * Declares the Retrofit contract for posting device activation records to an endpoint given on
 * each call through @Url, either one at a time or as a JSON array, together with the Gson classes
 * for the request and response bodies. Both calls return an RxJava Single that emits one parsed
 * ActivationResponse. The batch call takes a list of the same ActivationRequest the single call
 * uses, and both share one response shape whose data carries success, fail and total counts.
 */
package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import com.google.gson.annotations.SerializedName;
import retrofit2.http.Body;
import retrofit2.http.Url;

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
    @POST
    Single<ActivationResponse> reportActivation(@Url String endpoint,
                                                @Body ActivationRequest request);

    /**
     * 批量上报激活信息。
     *
     * @param endpoint 上报地址
     * @param requests 请求参数列表
     * @return 上报响应（Single）
     */
    @POST
    Single<ActivationResponse> reportActivationBatch(@Url String endpoint,
                                                       @Body List<ActivationRequest> requests);

    final class ActivationRequest {
        @SerializedName("appId")
        private final String appId;
        @SerializedName("oaid")
        private final String oaid;
        @SerializedName("imeiMd5")
        private final String imeiMd5;
        @SerializedName("androidId")
        private final String androidId;
        @SerializedName("channel")
        private final String channel;
        @SerializedName("productName")
        private final String productName;
        @SerializedName("bundleName")
        private final String bundleName;
        @SerializedName("packageName")
        private final String packageName;
        @SerializedName("osType")
        private final String osType;
        @SerializedName("activationTime")
        private final long activationTime;
        @SerializedName("deviceInfo")
        private final Map<String, Object> deviceInfo;

        /**
         * The only constructor sets imeiMd5 and deviceInfo to null, so callers cannot fill them;
         * activationTime is a primitive long and is therefore always written.
         */
        public ActivationRequest(String appId, String oaid, String androidId, String channel, String productName, String bundleName, String packageName, String osType, long activationTime) {
            this.appId = appId;
            this.oaid = oaid;
            this.imeiMd5 = null;
            this.androidId = androidId;
            this.channel = channel;
            this.productName = productName;
            this.bundleName = bundleName;
            this.packageName = packageName;
            this.osType = osType;
            this.activationTime = activationTime;
            this.deviceInfo = null;
        }
    }

    /**
     * Gson fills these package-private fields; success is a boxed Boolean and stays null when the
     * key is absent, while code falls back to 0.
     */
    final class ActivationResponse {
        @SerializedName("code")
        int code;
        @SerializedName("success")
        Boolean success;
        @SerializedName("message")
        String message;
        @SerializedName("data")
        ActivationData data;
    }

    final class ActivationData {
        @SerializedName("successCount")
        Integer successCount;
        @SerializedName("failCount")
        Integer failCount;
        @SerializedName("totalCount")
        Integer totalCount;
        @SerializedName("message")
        String message;
    }
}
