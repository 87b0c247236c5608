/*
 * Gson factory that serves only the exact java.sql.Timestamp class, building its adapter on Gson's
 * Date adapter. Returning null lets Gson try other factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.a == Timestamp.class) {
            return new TimestampTypeAdapter(gson.getAdapter(Date.class));
        }
        return null;
    }
}
