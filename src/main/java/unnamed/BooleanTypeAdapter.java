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
		// A null Boolean is written as a JSON null, so read() takes both back.
		if (value == null) {
			out.nullValue();
		} else {
			out.value(value.booleanValue());
		}
	}
}
