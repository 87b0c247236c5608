/*
 * Reads and writes SQL Timestamps by delegating to a Date adapter.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class TimestampTypeAdapter extends TypeAdapter<Timestamp> {

    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();

    public final TypeAdapter<Date> dateAdapter;


    public TimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {

        this.dateAdapter = dateAdapter;
    }


    @Override
    public Timestamp read(JsonReader reader) throws IOException {

        Date date = dateAdapter.read(reader);

        // Only the millisecond time carries over, so the precision is no finer than a millisecond,
        // and a null date gives null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }


    @Override
    public void write(JsonWriter writer, Timestamp timestamp) throws IOException {
        // Timestamp extends Date, so it is passed to the Date adapter as it stands.
        dateAdapter.write(writer, timestamp);
    }
}
