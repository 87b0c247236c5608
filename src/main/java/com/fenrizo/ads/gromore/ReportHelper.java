/*
 * Keeps the GdtAdListener2 it is built with in a public final field, which ReportTask carries
 * through its helper. It also offers a static logFailure entry that takes a callback, a failure
 * code and a message for failed activation reports.
 */
package com.fenrizo.ads.gromore;

import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.MessageFormatter;
import unnamed.GdtAdListener2;

/**
 * 激活上报辅助类。
 */
public final class ReportHelper {

    /** 回调 */
    public final GdtAdListener2 reportCallback;

    public ReportHelper(GdtAdListener2 reportCallback) {
        this.reportCallback = reportCallback;
    }

    /**
     * 记录上报失败。
     *
     * @param callback 任务回调
     * @param code     失败码
     * @param message  失败消息
     */
    public static void logFailure(MessageFormatter callback, int code, String message) {
        ConfigLogger.isEnabled();
        AppContext.withFallback(message, "activation report failed");
        ConfigLogger.isEnabled();
    }
}
