/*
 * Handles the success value of an RxJava Single for two GroMore calls, feedback submission and
 * activation reporting, chosen by kind. Both paths log. Both treat a null response as a failure
 * with code -1 and any code other than 200 as a failure with the server's code, pairing the server
 * message with a fallback text. Feedback outcomes reach the listener through MainThreadUtil on the
 * main thread. Activation failures go to ActivationReporter.reportFailure.
 */
package com.fenrizo.ads.gromore;

import io.reactivex.rxjava3.functions.Consumer;

import unnamed.AdConfig;
import unnamed.AppContext;
import unnamed.AutoDestroyTask;
import unnamed.ConfigLogger;
import unnamed.FeedbackPayload;
import unnamed.GdtAdListener;
import unnamed.MessageFormatter;

/**
 * kind 0 expects an AdConfig target, a GdtAdListener extra and a feedback response. Any other kind
 * expects a MessageFormatter, a url String and an activation response, and the casts fail
 * otherwise.
 */
public final class ApiResponseConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ApiResponseConsumer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object o) {
        // OaidArrivalCallback creates this consumer with kind 1, which takes the default
        // activation branch.
        switch (kind) {
            case 0:
                AdConfig cfg = (AdConfig) target;
                GdtAdListener cb = (GdtAdListener) extra;
                GroMoreFeedbackApi.FeedbackResponse fr = (GroMoreFeedbackApi.FeedbackResponse) o;
                ConfigLogger.logConfig(cfg);
                if (fr == null) {
                    MainThreadUtil.reportFailure(cb, -1, "feedback response is null");
                } else if (fr.code == 200) {
                    String displayMessage = AppContext.orDefault(fr.message, "feedback submit success");
                    Object feedbackData = fr.data;
                    long timestamp = System.currentTimeMillis();
                    // On success the response data is wrapped for the listener and delivered on
                    // the main thread.
                    MainThreadUtil.runOnMainThread(new AutoDestroyTask(cb, new FeedbackPayload(feedbackData)));
                } else {
                    int errorCode = fr.code;
                    MainThreadUtil.reportFailure(cb, errorCode, AppContext.orDefault(fr.message, "feedback submit failed"));
                }
                return;

            default:
                MessageFormatter task = (MessageFormatter) target;
                String url = (String) extra;
                GroMoreActivationApi.ActivationResponse ar = (GroMoreActivationApi.ActivationResponse) o;
                ConfigLogger.logTrace();
                if (ar == null) {
                    ActivationReporter.reportFailure(task, -1, "activation response is null");
                } else if (ar.code == 200) {
                    ConfigLogger.logTrace();
                    String serverMessage = null;
                    GroMoreActivationApi.ActivationData activationData = ar.data;
                    if (activationData != null) {
                        // When data is present its message is tried before the top-level message;
                        // without data only the top-level message is used before the fixed success
                        // text.
                        serverMessage = MessageFormatter.formatOrDefault(activationData.message, ar.message);
                    } else {
                        serverMessage = ar.message;
                    }
                    String formattedMessage = MessageFormatter.formatOrDefault(serverMessage, "activation report success");
                    long now = System.currentTimeMillis();
                    ConfigLogger.logConfig(task.config);
                } else {
                    int errorCode = ar.code;
                    ConfigLogger.sanitize(url);
                    ConfigLogger.logTrace();
                    // The server's non-200 code is passed through unchanged as the failure code.
                    ActivationReporter.reportFailure(task, errorCode, MessageFormatter.formatOrDefault(ar.message, "activation report failed"));
                }
                break;
        }
    }
}
