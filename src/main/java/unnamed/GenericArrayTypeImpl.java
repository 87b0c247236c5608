package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * A GenericArrayType whose equality is decided by component type, so it can equal other
 * GenericArrayType implementations.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        // A null component is rejected up front, and only its canonicalized form is stored.
        Objects.requireNonNull(componentType);
        this.componentType = AdUtils.canonicalize(componentType);
    }

    /**
     * Returns the generic component type of this array type.
     *
     * @return the generic component type of this array type
     */
    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    /**
     * Returns a string representation of this type.
     *
     * @return a string representation of this type
     */
    @Override
    public final String toString() {
        return AdUtils.typeToString(componentType) + "[]";
    }

    /**
     * Returns {@code true} if {@code obj} is an array type that
     * represents the same component type as this array type.
     *
     * @return {@code true} if {@code obj} is an array type that
     * represents the same component type as this array type
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof GenericArrayType && AdUtils.typesEqual(this, (GenericArrayType) o);
    }

    /**
     * Returns a hash code value for this {@code GenericArrayType} object. The
     * hash code is computed as the hash code of the component type of this
     * generic array type.
     *
     * @return a hash code value for this {@code GenericArrayType} object
     */
    @Override
    public final int hashCode() {
        // The hash uses the component alone, so two instances with equal components hash alike.
        return componentType.hashCode();
    }
}
