/*
 * Gson adapter that reads a JSON null as null, a boolean as its text "true" or "false", and any
 * other token through nextString; write emits the value as a string, so it must be a String.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public class ObjectTypeAdapter extends TypeAdapter {

	@Override
	public final Object read(final JsonReader jsonReader) {
		final int token = jsonReader.peek();
		// 记号 9 为 null，8 为布尔值
		if (token == 9) {
            jsonReader.nextNull();
            return null;
        } else {
            return token == 8 ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
        }
	}

	@Override
	public final void write(final JsonWriter jsonWriter, final Object object) {
		jsonWriter.value((String) object);
	}

}
