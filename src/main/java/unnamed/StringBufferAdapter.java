/*
 * Gson adapter that maps a JSON string to a StringBuffer and back, turning JSON null into null and
 * null back into JSON null.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public class StringBufferAdapter extends TypeAdapter<StringBuffer> {
    @Override
    public final StringBuffer read(JsonReader reader) {
        // 9 is the null token
        if (reader.peek() == 9) {
            // The null token must be consumed so the reader moves past it.
            reader.nextNull();
            return null;
        }
        return new StringBuffer(reader.nextString());
    }

    @Override
    public final void write(JsonWriter writer, StringBuffer value) {
        writer.value(value == null ? null : value.toString());
    }
}
