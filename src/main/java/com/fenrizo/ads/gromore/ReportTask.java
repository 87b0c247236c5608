/*
 * Immutable holder that binds one ReportHelper, a MessageFormatter callback and a string key
 * together for a single activation report task.
 */
package com.fenrizo.ads.gromore;

import unnamed.MessageFormatter;

/**
 * 激活上报任务。
 */
public final class ReportTask {

    public final ReportHelper helper;
    public final MessageFormatter callback;
    public final String key;

    public ReportTask(ReportHelper helper, MessageFormatter callback, String key) {
        this.helper = helper;
        this.callback = callback;
        this.key = key;
    }
}
