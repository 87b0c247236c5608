/*
 * Declares the Retrofit GET call that fetches the ad switch settings from an endpoint given on
 * each call, with the query string built from the map, plus the Gson classes its JSON is parsed
 * into.
 */
package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.GET;
import com.google.gson.annotations.SerializedName;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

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
    @GET
    Single<AdSwitchResponse> getAdSwitch(@Url String endpoint, @QueryMap Map<String, String> query);

    final class AdSwitchResponse {
        @SerializedName("code")
        int code;
        @SerializedName("message")
        String message;
        @SerializedName("data")
        AdSwitchData data;
    }

    /**
     * Every field is boxed, so a key missing from the JSON leaves null rather than a default;
     * ttlSeconds is a count of seconds.
     */
    final class AdSwitchData {
        @SerializedName("adEnabled")
        Boolean adEnabled;
        @SerializedName("adMode")
        String adMode;
        @SerializedName("mode")
        String mode;
        @SerializedName("modeLabel")
        String modeLabel;
        @SerializedName("ttlSeconds")
        Integer ttlSeconds;
        @SerializedName("serverTime")
        Long serverTime;
        @SerializedName("disabledReason")
        String disabledReason;
        @SerializedName("configs")
        Map<String, Integer> configs;
    }
}
