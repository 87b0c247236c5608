/*
 * Checked exception that carries a message and a public, mutable error code.
 */
package unnamed;

public final class ApiException extends Exception {
   public int errorCode;

    public ApiException(String msg) {
        super(msg);
    }
}
