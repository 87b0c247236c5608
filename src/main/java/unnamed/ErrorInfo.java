package unnamed;

/**
 * Two roles. Built with an int it is the input of an activation report, carrying the OAID the
 * report should name (null when none is known); the copy constructor takes both values. Built with
 * a String it is a named marker object that compares by identity, as kotlinx.coroutines' Symbol.
 */
public final class ErrorInfo {
    public final int kind;
    public String oaid;
    public final String symbol;

    public ErrorInfo(int kind) {
        this.kind = kind;
        this.symbol = null;
    }

    public ErrorInfo(ErrorInfo other) {
        this.kind = other.kind;
        this.oaid = other.oaid;
        this.symbol = other.symbol;
    }

    @Override
    public String toString() {
        return symbol != null ? "<" + symbol + ">" : "ErrorInfo(" + kind + ")";
    }
}
