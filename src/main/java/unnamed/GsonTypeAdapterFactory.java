/*
 * Gson TypeAdapterFactory whose matching rule depends on kind. Kind 0 matches one exact class, and
 * kind 1 matches that class or any subtype. Any other kind matches one exact TypeToken. create
 * returns null when nothing matches, which tells Gson to try its next factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class GsonTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final int kind;
    public final Object value;

    public GsonTypeAdapterFactory(Object obj, TypeAdapter typeAdapter, int i) {
        this.kind = i;
        this.value = obj;
        this.adapter = typeAdapter;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        switch (this.kind) {
            case 0:
                // The token's a field is compared by reference, so a subclass does not match under
                // kind 0.
                if (typeToken.a != (Class) this.value) {
                    return null;
                }
                return this.adapter;
            case 1:
                Class cls = typeToken.a;
                // For kind 1, a new ClassTypeAdapter is built for each matched class from this
                // factory and the concrete class cls.
                if (((Class) this.value).isAssignableFrom(cls)) {
                    return new ClassTypeAdapter(this, cls);
                }
                return null;
            default:
                // For this kind, value must be a TypeToken, or the cast throws ClassCastException.
                if (!typeToken.equals((TypeToken) this.value)) {
                    return null;
                }
                return this.adapter;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("Factory[type=");
                sb.append(((Class) this.value).getName());
                sb.append(",adapter=");
                sb.append(this.adapter);
                sb.append("]");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("Factory[typeHierarchy=");
                sb2.append(((Class) this.value).getName());
                sb2.append(",adapter=");
                sb2.append(this.adapter);
                sb2.append("]");
                return sb2.toString();
            default:
                // Factories of other kinds fall back to Object.toString, with no type details.
                return super.toString();
        }
    }
}
