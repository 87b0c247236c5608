/*
 * Decides whether a failed RxJava operation should be retried, and offers static helpers that
 * build a message and throw. test retries while the attempt count is at most 2, unless the failure
 * is an HTTP 4xx response. Errors that are not HTTP failures count as status -1 and so stay
 * retryable. Several helpers use sneakyThrow to raise checked exceptions from methods that do not
 * declare them.
 */
package unnamed;

import io.reactivex.rxjava3.functions.BiPredicate;

import java.io.FileNotFoundException;
import java.io.IOException;

import retrofit2.HttpException;

public final class RetryPredicate implements BiPredicate {
    public static void throwIoException(int code, String message) {
        // The code is appended after the message, e.g. "bad status " and 500 give "bad status
        // 500"; the outer throw is never reached because sneakyThrow throws first.
        throw sneakyThrow(new IOException(new StringBuilder(message).append(code).toString()));
    }

    public static void throwIllegalArgument(long code, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(code).toString());
    }

    public static void throwIllegalState(Object data, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(data).toString());
    }

    public static void throwException(String message) {
        throw sneakyThrow(new Exception(message));
    }

    public static void throwIllegalStateWithArgs(String prefix, Object p2, Object p3, Object p4) {
        throw new IllegalStateException(new StringBuilder(prefix).append(p2).append(p3).append(p4).toString());
    }

    public static void throwIoExceptionWithArgs(String prefix, Object p2, Object p3, Object p4, Object p5) throws IOException {
        throw new IOException(new StringBuilder(prefix).append(p2).append(p3).append(p4).append(p5).toString());
    }

    public static void throwFormatted(String format, Object[] args) {
        throw sneakyThrow(new IOException(String.format(format, args)));
    }

    /**
     * Appends to the caller's builder, and so changes it, before throwing.
     */
    public static void throwIllegalArgumentFromBuilder(StringBuilder builder, int code) {
        builder.append(code);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwFileNotFound(Object fileName, String message) {
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(message).append(fileName).toString()));
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwIo(Object data, String message) {
        throw sneakyThrow(new IOException(new StringBuilder(message).append(data).toString()));
    }

    @Override
    public boolean test(Object index, Object value) {
        int retryCount = (Integer) index;
        Throwable throwable = (Throwable) value;
        int statusCode;
        if (throwable instanceof HttpException) {
            statusCode = ((HttpException) throwable).code();
        } else {
            statusCode = -1;
        }
        // Example: attempt 1 failing with HTTP 503 retries, attempt 2 failing with HTTP 404 stops,
        // and attempt 3 stops for any error because the count exceeds 2.
        return retryCount <= 2 && (statusCode < 400 || statusCode >= 500);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
