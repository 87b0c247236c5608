/*
 * Gson factory that supplies a ke adapter for enum types and returns null for all other types, so
 * Gson moves on to its other factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final TypeAdapter create(Gson gson, c80 typeToken) {
        Class rawType = typeToken.a;
        // The Enum base class itself is rejected, because only concrete enum types are handled.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        if (!rawType.isEnum()) {
            // Enum constants that have bodies are anonymous subclasses for which isEnum is false;
            // their superclass is the declared enum.
            rawType = rawType.getSuperclass(); // handle anonymous subclasses
        }
        return new ke(rawType);
    }
}
