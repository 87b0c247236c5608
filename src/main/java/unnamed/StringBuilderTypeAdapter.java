package unnamed;

import com.google.gson.TypeAdapter;

/**
 * A class which serializes and deserializes {@code StringBuilder}.
 */
public class StringBuilderTypeAdapter extends TypeAdapter {
  @Override
  public final Object read(JsonTokenReader in) {
    // token 9 is read as a null value
    if (in.peekToken() == 9) {
      // The null token must be consumed so the reader moves past it. Otherwise the next read sees
      // it again.
      in.skipNull();
      return null;
    } else {
      return new StringBuilder(in.nextString());
    }
  }

  @Override
  public final void write(JsonTokenWriter out, Object value) {
    StringBuilder builder = (StringBuilder) value;
    // A null builder reaches writeString as null.
    out.writeString(builder == null ? null : builder.toString());
  }
}
