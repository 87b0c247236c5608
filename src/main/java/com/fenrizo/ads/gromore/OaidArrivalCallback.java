/*
 * Reacts to an OAID that arrives, possibly after an automatic activation has already been
 * reported. It stores the resolved OAID and releases a latch so a waiting caller can continue. If
 * the auto activation already happened with no OAID or a different one, it then sends a
 * supplemental activation carrying the new OAID. The shared atomics come from the caller:
 * autoActivated and autoOaid describe the earlier activation, and supplementSent lets at most one
 * supplement be attempted across all callbacks that share it.
 */
package com.fenrizo.ads.gromore;

import rxhelper.SingleRunner;

import android.content.Context;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivationErrorHandler;
import unnamed.SdkConfig;
import unnamed.MessageFormatter;
import unnamed.AdConfig;
import unnamed.AdPair;
import unnamed.AppContext;
import unnamed.ConfigLogger;
import unnamed.ErrorInfo;
import unnamed.OaidListener;

public final class OaidArrivalCallback implements OaidListener {
    public final Context context;

    public final AdConfig config;

    public final AtomicReference oaidResult;

    public final AdPair pair;

    public final CountDownLatch oaidLatch;

    public final AtomicBoolean autoActivated;

    public final AtomicReference autoOaid;

    public final AtomicBoolean supplementSent;

    public OaidArrivalCallback(AdPair pair, Context context, AdConfig config, AtomicReference oaidResult, CountDownLatch oaidLatch, AtomicBoolean autoActivated, AtomicReference autoOaid, AtomicBoolean supplementSent) {
        this.pair = pair;
        this.context = context;
        this.config = config;
        this.oaidResult = oaidResult;
        this.oaidLatch = oaidLatch;
        this.autoActivated = autoActivated;
        this.autoOaid = autoOaid;
        this.supplementSent = supplementSent;
    }

    @Override
    public final void onOaidReceived(String oaidValue) {
        // The raw argument goes through pair.second.getOaidWithFallback, and only that result is
        // stored and compared below.
        String resolvedOaid = this.pair.second.getOaidWithFallback(this.config, oaidValue, this.context);
        this.oaidResult.set(resolvedOaid);
        // The latch is counted down before any early return, so waiters are released whether or
        // not a supplement follows.
        this.oaidLatch.countDown();
        if (!this.autoActivated.get()) {
            return;
        }
        String oaidBeforeAuto = (String) this.autoOaid.get();
        String resolvedNonBlank = AppContext.nonBlank(resolvedOaid);
        if (resolvedNonBlank == null) {
            return;
        }
        String beforeNonBlank = AppContext.nonBlank(oaidBeforeAuto);
        boolean sameAsBefore = beforeNonBlank != null && resolvedNonBlank.equals(beforeNonBlank);
        // Skips only when the new OAID matches a non-blank OAID from the auto activation. If the
        // earlier one was null and the new one is "abc", the code goes on.
        if (sameAsBefore) {
            return;
        }
        // compareAndSet claims the single supplement slot. Once it is set, a later different OAID
        // is never sent, even if this attempt fails below.
        if (this.supplementSent.compareAndSet(false, true)) {
            String supplementMsg = "OAID arrived after auto activation; sending supplemental activation. oaid=" + AppContext.formatOaid(this.config, resolvedOaid);
            ConfigLogger.logConfig(this.config);
            String supplementOaid = AppContext.nonBlank(resolvedOaid);
            if (supplementOaid == null) {
                return;
            }
            // The ErrorInfo carries only the OAID, which buildActivation puts in both the oaid
            // field and the androidId slot.
            ErrorInfo baseInfo = new ErrorInfo(0);
            baseInfo.oaid = supplementOaid;
            ErrorInfo info = new ErrorInfo(baseInfo);
            MessageFormatter task = new MessageFormatter(this.config);
            Context applicationContext = this.context.getApplicationContext();
            if (applicationContext == null) {
                ActivationReporter.reportFailure(task, -1, "context == null");
                return;
            }
            SdkConfig settings = SdkConfig.get(applicationContext, true);
            // A null timestamp with supplemental true makes buildActivation use the current time.
            ActivationResult result = new ActivationRequestBuilder(settings).buildActivation(info, null, true);
            String error = result.error;
            if (error != null) {
                ActivationReporter.reportFailure(task, -1, error);
                return;
            }
            String url = result.url;
            GroMoreActivationApi.ActivationRequest request = result.request;
            ConfigLogger.sanitize(url);
            ConfigLogger.logTrace();
            ConfigLogger.logTrace();
            Single<GroMoreActivationApi.ActivationResponse> single = ActivationReporter.activationApi.reportActivation(url, request);
            // Runs the call on the io scheduler. Success goes to ApiResponseConsumer kind 1 (its
            // activation branch) and errors to ActivationErrorHandler, both given the same url and
            // task.
            SingleRunner.subscribe(single.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()), new ApiResponseConsumer(1, task, url), new ActivationErrorHandler(url, task));
        }
    }
}
