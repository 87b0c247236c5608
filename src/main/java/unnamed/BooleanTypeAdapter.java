package unnamed;

import com.google.gson.TypeAdapter;

public class BooleanTypeAdapter extends TypeAdapter {
	@Override
	public final Object read(JsonTokenReader in) {
		// 9 marks a JSON null token
		if (in.peek() == 9) {
			in.nextNull();
			return null;
		}
		// Only non-null tokens reach nextBoolean.
		return in.nextBoolean() ? Boolean.TRUE : Boolean.FALSE;
	}

	@Override
	public final void write(JsonTokenWriter out, Object o) {
		Boolean value = (Boolean) o;
		// A null Boolean is written as the text "null" through value(String), not through
		// nullValue().
		out.value(value == null ? "null" : value.toString());
	}
}
