/*
 * Gathers exception construction into static calls, so callers can fail in one line. Java cannot
 * tell that these void methods never return, so callers such as ConnectInterceptor follow them
 * with an unreachable return. The IOException helpers throw a checked IOException through a
 * generic rethrow from methods that declare none. The two com.umeng ec helpers declare their
 * exception instead.
 */
package unnamed;

import android.util.Log;

import com.kwad.sdk.pngencrypt.PngjException;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * The throw helpers build a message and throw; none of them ever returns (fail and report only log
 * it). The ResponseSink and AdTask methods do nothing.
 */
public final class ExceptionThrower implements ResponseSink, AdTask {
    @Override
    public void handle(AutoDestroyTask autoDestroyTask, long value) {
    }

    @Override
    public void cancel() {
    }

    /**
     * Joins the two values' string forms with no separator. For example, "id=" and 5 give "id=5".
     */
    public static void throwRuntime(Object first, Object second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        throw new RuntimeException(sb.toString());
    }

    /**
     * Logs a set-up problem and returns; the caller stops its set-up right after it.
     */
    public static void fail(String message) {
        Log.e("GroMore", message);
    }

    /**
     * Same effect as fail: logs at error level under the same tag and returns.
     */
    public static void report(String message) {
        fail(message);
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    /**
     * The message labels all three values; a null value prints as "null".
     */
    public static void throwCastFailure(Object context, Object wrapperContext, Object log) {
        throw new RuntimeException("强转失败 context:" + context + " wrapperContext:" + wrapperContext + " log:" + log);
    }

    /**
     * Appends the three values to the message with no separators.
     */
    public static void throwIllegalArgumentWithArgs(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(message + first + second + third);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The message reads message, from, " to ", to. For example, "copy ", a and b give "copy a to
     * b". The IOException is caught at once and rethrown through rethrow, so no throws clause is
     * needed.
     */
    public static void throwIOException(String message, Object from, Object to) {
        try {
            throw new IOException(message + from + " to " + to);
        } catch (Throwable thr) {
            throw rethrow(thr);
        }
    }

    public static void throwIllegalArgumentWithValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateDefault() {
        throw new IllegalStateException();
    }

    public static void throwIllegalStateWithArgs(String message, Object first, Object second) {
        throw new IllegalStateException(message + first + second);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwPngjException(String message) {
        throw new PngjException(message);
    }

    /**
     * value must be non-null, since toString is called on it directly.
     */
    public static void throwIIOException(String message, com.umeng.analytics.pro.bw value) throws com.umeng.analytics.pro.ec {
        throw new com.umeng.analytics.pro.ec(message + value.toString());
    }

    public static void throwRuntimeCause(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwRuntimeWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwSecurity(String message) {
        throw new SecurityException(message);
    }

    public static void throwIIOException(Object value, String message) throws com.umeng.analytics.pro.ec {
        throw new com.umeng.analytics.pro.ec(message + value.toString());
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /**
     * The code follows the message. For example, 404 with "bad status " gives "bad status 404".
     */
    public static void throwIllegalStateWithCode(int code, String message) {
        throw new IllegalStateException(message + code);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * Throws the checked IOException undeclared. ConnectInterceptor uses it for a canceled call.
     */
    public static void throwIOExceptionMessage(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thr) {
            throw rethrow(thr);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Unchecked, erased cast: the Throwable propagates as is, and callers write throw
        // rethrow(...) so Java sees a throw.
        throw (T) thrown;
    }

    /**
     * Like throwIOException, but the message is the message followed by value, with no " to "
     * part.
     */
    public static void throwIOExceptionWithValue(Object value, String message) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(message);
            sb.append(value);
            throw new IOException(sb.toString());
        } catch (Throwable thr) {
            throw rethrow(thr);
        }
    }

    /**
     * Gives the same text as throwIllegalStateWithArgs, built with a StringBuilder.
     */
    public static void throwIllegalStateWithValues(String message, Object first, Object second) {
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(first);
        sb.append(second);
        throw new IllegalStateException(sb.toString());
    }
}
