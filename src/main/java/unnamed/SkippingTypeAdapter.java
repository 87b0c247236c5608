/*
 * Wraps a Gson type adapter so reads or writes can be short-circuited by two flags, and otherwise
 * forwards to the adapter Gson would pick after the given factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public final class SkippingTypeAdapter extends TypeAdapter {

    public volatile TypeAdapter delegate;

    public final Gson gson;
    public final ExclusionAdapterFactory factory;
    public final TypeToken typeToken;

    public final boolean nullSafeRead;

    public final boolean nullSafeWrite;

    public SkippingTypeAdapter(ExclusionAdapterFactory factory, boolean nullSafeRead, boolean nullSafeWrite, Gson gson, TypeToken typeToken) {
        this.factory = factory;
        this.nullSafeRead = nullSafeRead;
        this.nullSafeWrite = nullSafeWrite;
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        // When set, every read returns null without touching the delegate, after the reader's L
        // call.
        if (nullSafeRead) {
            jsonReader.L();
            return null;
        }
        // the delegate adapter is looked up lazily and cached
        TypeAdapter adapter = this.delegate;
        if (adapter == null) {
            // Passing the factory makes Gson skip it, so this adapter is not handed back to
            // itself.
            adapter = this.gson.getDelegateAdapter(this.factory, this.typeToken);
            this.delegate = adapter;
        }
        return adapter.read(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        // When set, the value is not written through the delegate; the writer's l call is made
        // instead.
        if (nullSafeWrite) {
            jsonWriter.l();
        } else {
            // The same lazy lookup as in read; two threads may both fetch it, and either result is
            // stored.
            TypeAdapter adapter = this.delegate;
            if (adapter == null) {
                adapter = this.gson.getDelegateAdapter(this.factory, this.typeToken);
                this.delegate = adapter;
            }
            adapter.write(jsonWriter, obj);
        }
    }
}
