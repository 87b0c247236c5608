/*
 * Delivers feedback callbacks on the Android main thread and holds the shared feedback API client,
 * which ApiFactory creates once when the class loads.
 */
package com.fenrizo.ads.gromore;

import android.os.Handler;
import android.os.Looper;

import network.ApiFactory;

import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.GdtAdListener;
import unnamed.TaskRunnable2;

public abstract class MainThreadUtil {
    public static final GroMoreFeedbackApi feedbackApi = ApiFactory.create(GroMoreFeedbackApi.class);

    /**
     * Runs the task inline when already on the main looper and posts it otherwise. A failed post
     * or any throwable is only logged, so the task may not run.
     */
    public static void runOnMainThread(Runnable task) {
        try {
            Looper mainLooper = Looper.getMainLooper();
            Looper current = Looper.myLooper();
            if (current == mainLooper) {
                task.run();
                return;
            }
            Handler handler = new Handler(mainLooper);
            if (!handler.post(task)) {
                ConfigLogger.logTrace();
            }
        } catch (Throwable trace) {
            ConfigLogger.logTrace();
        }
    }

    /**
     * Wraps the listener, code and message in a TaskRunnable2 and delivers it on the main thread.
     */
    public static void reportFailure(GdtAdListener cb, int code, String message) {
        String finalMessage = AppContext.orDefault(message, "feedback submit failed");
        ConfigLogger.logTrace();
        runOnMainThread(new TaskRunnable2(cb, code, finalMessage));
    }
}
