/*
 * Converts java.sql.Time values to and from JSON strings in the 12-hour hh:mm:ss a pattern, and
 * JSON null maps to Java null in both directions. The factory returns an adapter only when the
 * requested raw type is Time and returns null otherwise, so Gson looks for another adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlTimeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
            if (typeToken.rawType == Time.class) {
                return new SqlTimeAdapter();
            }
            return null;
        }
    };
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {}

    @Override
    public final void write(JsonWriter jsonWriter, Object value) {
        Time time = (Time) value;
        if (time == null) {
            jsonWriter.nullValue();
            return;
        }
        String format;
        // SimpleDateFormat keeps mutable state, so each format and parse holds the adapter's lock.
        synchronized (this) {
            format = this.timeFormat.format(time);
        }
        jsonWriter.value(format);
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        Time time;
        // 9 is the null token
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        synchronized (this) {
            // The zone is saved here and restored in finally, so the shared formatter ends every
            // parse with the zone it started with, even when parsing fails.
            TimeZone timeZone = this.timeFormat.getTimeZone();
            try {
                time = new Time(this.timeFormat.parse(nextString).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + nextString + "' as SQL Time; at path " + jsonReader.n(), e);
            } finally {
                this.timeFormat.setTimeZone(timeZone);
            }
        }
        return time;
    }
}
