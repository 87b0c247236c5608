/*
 * Gson factory that supplies a DefaultDateTypeAdapter only for java.util.Date and returns null for
 * every other type, so Gson asks its other factories. Each matching request gets a new adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.util.Date;

public class DateTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        // 必须是日期类型
        if (typeToken.a != Date.class) {
            return null;
        }
        return new DefaultDateTypeAdapter(DateType.b, 2, 2);
    }

    @Override
    public final String toString() {
        return "DefaultDateTypeAdapter#DEFAULT_STYLE_FACTORY";
    }
}
