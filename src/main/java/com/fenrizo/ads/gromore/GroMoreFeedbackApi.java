/*
 * Declares the Retrofit POST call that submits one user feedback entry to an endpoint given on
 * each call, with its Gson request and response classes; the Single emits the parsed
 * FeedbackResponse.
 */
package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.POST;
import com.google.gson.annotations.SerializedName;
import retrofit2.http.Body;
import retrofit2.http.Url;

/**
 * 反馈网关 API。
 */
interface GroMoreFeedbackApi {

    /**
     * 提交问题反馈。
     *
     * @param endpoint 反馈上报地址
     * @param request  请求参数
     * @return 上报响应（Single）
     */
    @POST
    Single<FeedbackResponse> submitFeedback(@Url String endpoint,
                                            @Body FeedbackRequest request);

    final class FeedbackRequest {
        @SerializedName("packageName")
        private final String packageName;
        @SerializedName("channel")
        private final String channel;
        @SerializedName("feedbackContent")
        private final String feedbackContent;
        @SerializedName("oaid")
        private final String oaid;
        @SerializedName("contact")
        private final String contact;
        @SerializedName("adIssue")
        private final String adIssue;

        /**
         * No validation happens here and adIssue is always null. GroMoreSdk.submitFeedback checks
         * the package name, channel and content length before calling this constructor.
         */
        public FeedbackRequest(String packageName, String channel, String feedbackContent, String oaid, String contact) {
            this.packageName = packageName;
            this.channel = channel;
            this.feedbackContent = feedbackContent;
            this.oaid = oaid;
            this.contact = contact;
            this.adIssue = null;
        }
    }

    final class FeedbackResponse {
        @SerializedName("code")
        int code;
        @SerializedName("message")
        String message;
        @SerializedName("timestamp")
        Long timestamp;
        /**
         * data is an untyped Object, so Gson fills it with whatever JSON structure the server
         * sends.
         */
        @SerializedName("data")
        Object data;
    }
}
