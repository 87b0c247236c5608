/*
 * Represents a generic type such as a list of strings as a hand-built ParameterizedType value that
 * can be serialized. The constructor canonicalizes the owner, the raw type and each argument
 * through Types. Equality is delegated to Types.equal against any ParameterizedType. The argument
 * array is copied on the way in and again on the way out, so callers never share it.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Class<?> rawType, Type... typeArguments) {
        // For inner type 'Foo.Bar', owner should be 'Foo'
        Objects.requireNonNull(rawType);
        // A non-static nested class needs an owner, so a null owner is rejected for it. Top-level
        // and static nested classes may pass null.
        if (ownerType == null && !Modifier.isStatic(rawType.getModifiers()) && rawType.getDeclaringClass() != null) {
            Failures.illegalArgument(rawType, "Must specify owner type for ");
            throw null;
        }
        this.ownerType = ownerType == null ? null : Types.canonicalize(ownerType);
        this.rawType = Types.canonicalize(rawType);
        // The varargs array is cloned so later changes to the caller's array cannot alter this
        // instance. The copy is then checked and canonicalized in place, and a null argument fails
        // with NullPointerException.
        this.typeArguments = typeArguments.clone();
        int length = this.typeArguments.length;
        for (int i = 0; i < length; i++) {
            Objects.requireNonNull(this.typeArguments[i]);
            Types.checkTypeArgument(this.typeArguments[i]);
            this.typeArguments[i] = Types.canonicalize(this.typeArguments[i]);
        }
    }

    @Override public boolean equals(Object object) {
        return object instanceof ParameterizedType && Types.equal(this, (ParameterizedType) object);
    }

    @Override public Type[] getActualTypeArguments() {
        // Returns a fresh copy so callers cannot modify the stored arguments.
        return typeArguments.clone();
    }

    @Override public Type getOwnerType() {
        return ownerType;
    }

    @Override public Type getRawType() {
        return rawType;
    }

    @Override public int hashCode() {
        // Combines the hashes of the arguments, the raw type and the owner with XOR, using 0 when
        // there is no owner.
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^
                (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override public String toString() {
        int length = typeArguments.length;
        // With no arguments, only the raw type is printed, without angle brackets. Otherwise the
        // rendered arguments are joined with ", " inside <>.
        if (length == 0) return Types.typeToString(rawType);
        // The capacity guesses 30 characters per part; with two arguments it starts at 90.
        StringBuilder sb = new StringBuilder((1 + length) * 30);
        sb.append(Types.typeToString(rawType)).append("<").append(Types.typeToString(typeArguments[0]));
        for (int i = 1; i < length; i++) {
            sb.append(", ").append(Types.typeToString(typeArguments[i]));
        }
        return sb.append(">").toString();
    }
}
