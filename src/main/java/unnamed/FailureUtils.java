/*
 * Returns the exception held by a Failure, or null for any other object, including null.
 */
package unnamed;

import java.io.Serializable;

public abstract class FailureUtils implements Serializable {
    public static final Throwable getThrowable(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
