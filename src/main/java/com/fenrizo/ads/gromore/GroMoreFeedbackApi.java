package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import unnamed.HttpPost;
import unnamed.JsonKey;
import unnamed.RuntimeMarker;
import unnamed.TargetUrl;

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
    @HttpPost
    Single<FeedbackResponse> submitFeedback(@TargetUrl String endpoint,
                                            @RuntimeMarker FeedbackRequest request);

    /**
     * Feedback body. The required-field checks and the 500-character limit run in
     * GroMoreSdk.submitFeedback before this is built.
     */
    final class FeedbackRequest {
        @JsonKey("packageName")
        private final String packageName;
        @JsonKey("channel")
        private final String channel;
        @JsonKey("feedbackContent")
        private final String feedbackContent;
        @JsonKey("oaid")
        private final String oaid;
        @JsonKey("contact")
        private final String contact;
        @JsonKey("adIssue")
        private final String adIssue;

        public FeedbackRequest(String packageName, String channel, String feedbackContent, String oaid, String contact) {
            this.packageName = packageName;
            this.channel = channel;
            this.feedbackContent = feedbackContent;
            this.oaid = oaid;
            this.contact = contact;
            // adIssue is always null because the constructor does not take it.
            this.adIssue = null;
        }
    }

    /**
     * timestamp is boxed and may be null; data has no fixed type.
     */
    final class FeedbackResponse {
        @JsonKey("code")
        int code;
        @JsonKey("message")
        String message;
        @JsonKey("timestamp")
        Long timestamp;
        @JsonKey("data")
        Object data;
    }
}
