package rxhelper;

import android.util.Log;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Subscribes a Single with a result and an error consumer, for fire-and-forget requests. */
public final class SingleRunner {
    /** The subscriptions still running; each one leaves the set when it ends. */
    public static final Set<DisposableSingleObserver> active =
            Collections.newSetFromMap(new ConcurrentHashMap<DisposableSingleObserver, Boolean>());

    /**
     * Exactly one of the consumers is called. Whatever a consumer throws is logged and dropped, so
     * it never reaches RxJava's global error handler.
     */
    public static void subscribe(Single single, final Consumer onSuccess, final Consumer onError) {
        DisposableSingleObserver<Object> observer = new DisposableSingleObserver<Object>() {
            @Override
            public void onSuccess(Object value) {
                active.remove(this);
                deliver(onSuccess, value);
            }

            @Override
            public void onError(Throwable error) {
                active.remove(this);
                deliver(onError, error);
            }
        };
        active.add(observer);
        single.subscribe(observer);
    }

    private static void deliver(Consumer consumer, Object value) {
        try {
            consumer.accept(value);
        } catch (Throwable t) {
            Log.w("GroMore", "request callback failed", t);
        }
    }
}
