/*
 * Value class holding six extension settings, with structural equality, hashing and a readable
 * string form. equals compares all six fields in declaration order, using null-aware comparison
 * for the two window-bit Integers. hashCode folds the same fields, so equal objects always hash
 * alike.
 */
package unnamed;

public final class WebSocketExtensions {
    public final boolean perMessageDeflate;
    public final Integer clientMaxWindowBits;
    public final boolean clientNoContextTakeover;
    public final Integer serverMaxWindowBits;
    public final boolean serverNoContextTakeover;
    public final boolean unknownValues;

    public WebSocketExtensions(
            boolean perMessageDeflate,
            Integer clientMaxWindowBits,
            boolean clientNoContextTakeover,
            Integer serverMaxWindowBits,
            boolean serverNoContextTakeover,
            boolean unknownValues
    ) {
        this.perMessageDeflate = perMessageDeflate;
        this.clientMaxWindowBits = clientMaxWindowBits;
        this.clientNoContextTakeover = clientNoContextTakeover;
        this.serverMaxWindowBits = serverMaxWindowBits;
        this.serverNoContextTakeover = serverNoContextTakeover;
        this.unknownValues = unknownValues;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebSocketExtensions)) {
            return false;
        }
        WebSocketExtensions other2 = (WebSocketExtensions) other;
        if (this.perMessageDeflate != other2.perMessageDeflate) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so an absent
        // window size only matches another absent one.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.clientMaxWindowBits, other2.clientMaxWindowBits)) {
            return false;
        }
        if (this.clientNoContextTakeover != other2.clientNoContextTakeover) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.serverMaxWindowBits, other2.serverMaxWindowBits)) {
            return false;
        }
        if (this.serverNoContextTakeover != other2.serverNoContextTakeover) {
            return false;
        }
        return this.unknownValues == other2.unknownValues;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in field order, where a null Integer adds 0. Example: only
        // perMessageDeflate true and both Integers null gives 31, 961, 29791, 923521, then
        // 28629151.
        int result = (this.perMessageDeflate ? 1 : 0) * 31;
        result = (result + (this.clientMaxWindowBits == null ? 0 : this.clientMaxWindowBits.hashCode())) * 31;
        result = (result + (this.clientNoContextTakeover ? 1 : 0)) * 31;
        result = (result + (this.serverMaxWindowBits != null ? this.serverMaxWindowBits.hashCode() : 0)) * 31;
        result = (result + (this.serverNoContextTakeover ? 1 : 0)) * 31;
        // With large Integer hashes the multiplications can overflow int, which simply wraps, as
        // hashCode allows.
        return result + (this.unknownValues ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists every field, e.g. WebSocketExtensions(perMessageDeflate=true,
        // clientMaxWindowBits=null, ...), with null Integers printed as null.
        return "WebSocketExtensions(perMessageDeflate=" + this.perMessageDeflate + ", clientMaxWindowBits=" + this.clientMaxWindowBits + ", clientNoContextTakeover=" + this.clientNoContextTakeover + ", serverMaxWindowBits=" + this.serverMaxWindowBits + ", serverNoContextTakeover=" + this.serverNoContextTakeover + ", unknownValues=" + this.unknownValues + ')';
    }
}
