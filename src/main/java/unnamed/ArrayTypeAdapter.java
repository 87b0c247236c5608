/*
 * Gson adapter that reads a JSON array into a Java array of componentType and writes any array
 * back as a JSON array. Elements are read through the element adapter's delegate and written
 * through the RuntimeTypeWrapper. A null in either direction maps to JSON null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends TypeAdapter {
    public static final ArrayTypeAdapterFactory FACTORY = new ArrayTypeAdapterFactory();
    public final RuntimeTypeWrapper elementAdapter;
    public final Class componentType;

    public ArrayTypeAdapter(Gson gson, TypeAdapter typeAdapter, Class cls) {
        this.elementAdapter = new RuntimeTypeWrapper(gson, typeAdapter, cls);
        this.componentType = cls;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) {
        // A peek result of 9 is consumed with nextNull, and a null array is returned rather than
        // an empty one.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        // Elements are buffered because the final array length is known only after endArray.
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            arrayList.add(this.elementAdapter.delegate.read(jsonReader));
        }
        jsonReader.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        // A primitive array can't be cast to Object[], so each boxed element is stored with
        // Array.set. For int.class, the JSON array [1,2] becomes int[]{1,2}.
        if (!cls.isPrimitive()) {
            return arrayList.toArray((Object[]) Array.newInstance(cls, size));
        }
        Object newInstance = Array.newInstance(cls, size);
        for (int i = 0; i < size; i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        // Array.getLength and Array.get let one loop serve both primitive and object arrays.
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            Object element = Array.get(obj, i);
            this.elementAdapter.write(jsonWriter, element);
        }
        jsonWriter.endArray();
    }
}
