package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import unnamed.HttpGet;
import unnamed.JsonKey;
import unnamed.QueryParams;
import unnamed.TargetUrl;

/**
 * 开关接口定义。
 */
interface GroMoreAdSwitchApi {

    /**
     * 获取广告开关配置。
     *
     * @param endpoint 开关接口地址
     * @param query    开关查询条件
     * @return 开关配置（Single）
     */
    @HttpGet
    Single<AdSwitchResponse> getAdSwitch(@TargetUrl String endpoint, @QueryParams Map<String, String> query);

    /**
     * code is a primitive int, so a missing key reads as 0; data may be null.
     */
    final class AdSwitchResponse {
        @JsonKey("code")
        int code;
        @JsonKey("message")
        String message;
        @JsonKey("data")
        AdSwitchData data;
    }

    /**
     * Every field is boxed or a reference, so each may be null when absent. ttlSeconds is not
     * range-checked here.
     */
    final class AdSwitchData {
        @JsonKey("adEnabled")
        Boolean adEnabled;
        @JsonKey("adMode")
        String adMode;
        @JsonKey("mode")
        String mode;
        @JsonKey("modeLabel")
        String modeLabel;
        @JsonKey("ttlSeconds")
        Integer ttlSeconds;
        @JsonKey("serverTime")
        Long serverTime;
        @JsonKey("disabledReason")
        String disabledReason;
        @JsonKey("configs")
        Map<String, Integer> configs;
    }
}
