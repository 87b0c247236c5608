/*
 * Wraps a retrofit Call so that only enqueue adds behaviour. The delegate is handed an
 * AdRequestHandler of kind 5 that carries the caller's callback and this call. Every other method
 * forwards straight to the delegate, so execute runs on the calling thread.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call whose callbacks run on callbackExecutor (retrofit's executor callback call); the
 * delegate does the work, and results are re-posted by an AdRequestHandler of kind 5.
 */
public final class ExecutorCall implements Call {
    public final Executor callbackExecutor;
    public final Call delegate;

    public ExecutorCall(Executor callbackExecutor, Call delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback callback) {
        // A null callback is rejected before anything is queued on the delegate.
        Objects.requireNonNull(callback, "callback == null");
        this.delegate.enqueue(new AdRequestHandler(5, callback, this));
    }

    @Override
    public boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public Response execute() throws IOException {
        return this.delegate.execute();
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public Call clone() {
        // A retrofit call can be run only once, so clone wraps a fresh clone of the delegate with
        // the same executor. That gives a wrapper that can be enqueued again.
        return new ExecutorCall(this.callbackExecutor, this.delegate.clone());
    }

    @Override
    public Request request() {
        return this.delegate.request();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }
}
