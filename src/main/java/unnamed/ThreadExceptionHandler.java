/*
 * Passes an uncaught exception to the platform's uncaught-exception pre-handler, but only on API
 * 26 and 27. Thread.getUncaughtExceptionPreHandler is looked up by reflection once and cached in a
 * volatile field. Later calls reuse the cached Method, or the cached null if the lookup failed.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ThreadExceptionHandler extends ExceptionHandlerBase implements ExceptionDispatcher {
    // Holds the looked-up pre-handler method; "this" means it has not been looked up yet
    private volatile Object _preHandler = this;

    public ThreadExceptionHandler() {
        super(MultiModeHelper.KEY);
    }

    public final void dispatchUncaughtException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        // On any other API level the call does nothing.
        if (26 <= sdk && sdk < 28) {
            Object cached = _preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            Method method;
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    // The lookup runs only while the sentinel is in place. Any failure is cached
                    // as null, so it is never retried.
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // Must be public and static, because it is invoked with a null receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable e) {
                    method = null;
                }
                _preHandler = method;
            }
            Object preHandler;
            if (method != null) {
                preHandler = method.invoke(null, null);
            } else {
                preHandler = null;
            }
            // A result that is not an UncaughtExceptionHandler, including null, is skipped.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (handler != null) {
                // Reported against the calling thread, not the thread where the exception started.
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
