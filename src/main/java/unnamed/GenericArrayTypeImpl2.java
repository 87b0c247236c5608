/*
 * Represents an array type whose element type may be generic, such as List<String>[]. equals uses
 * MessageFormatter.typesEqual, so it can match other GenericArrayType implementations; hashCode is
 * the component's, and toString appends "[]".
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl2 implements GenericArrayType {
	public final Type componentType;

	public GenericArrayTypeImpl2(Type componentType) {
		this.componentType = componentType;
	}

	@Override
	public final Type getGenericComponentType() {
		return this.componentType;
	}

	@Override
	public final int hashCode() {
		return this.componentType.hashCode();
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof GenericArrayType
				&& MessageFormatter.typesEqual(this, (GenericArrayType) other);
	}

	@Override
	public final String toString() {
		return MessageFormatter.typeToString(this.componentType) + "[]";
	}
}
