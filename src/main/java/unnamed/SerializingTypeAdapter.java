/*
 * A Gson adapter that uses a supplied JsonSerializer or JsonDeserializer when one is present.
 * Otherwise it falls back to the adapter Gson offers after the given factory. The custom paths go
 * through a JsonElement tree: reading parses the whole value first, and writing builds the tree
 * before streaming it. The fallback is looked up lazily and cached in a volatile field shared by
 * read, write and getSerializationDelegate.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class SerializingTypeAdapter extends SerializationDelegatingTypeAdapter {
	public final TypeToken typeToken;
	public final Gson gson;
	public final TypeAdapterFactory factory;
	public final boolean nullSafe;
	public final JsonSerializer serializer;
	public final JsonDeserializer deserializer;
	/**
	 * Null until a fallback is first needed; volatile so a value stored by one thread is visible
	 * to others.
	 */
	public volatile TypeAdapter cachedAdapter;
	public final GdtAdListener resolver;

	public SerializingTypeAdapter(JsonSerializer serializer, JsonDeserializer deserializer,
			Gson gson, TypeToken typeToken, TypeAdapterFactory factory, boolean nullSafe) {
		// Passed as the context argument to both the custom serializer and the custom
		// deserializer.
		this.resolver = new GdtAdListener(16, this);
		this.serializer = serializer;
		this.deserializer = deserializer;
		this.gson = gson;
		this.typeToken = typeToken;
		this.factory = factory;
		this.nullSafe = nullSafe;
	}

	@Override
	public final Object read(JsonReader in) throws IOException {
		JsonDeserializer deserializer = this.deserializer;
		TypeAdapter delegate;
		if (deserializer == null) {
			delegate = this.cachedAdapter;
			if (delegate == null) {
				// getDelegateAdapter skips this factory, so the lookup does not return this
				// adapter again.
				delegate = this.gson.getDelegateAdapter(this.factory, this.typeToken);
				this.cachedAdapter = delegate;
			}

			return delegate.read(in);
		} else {
			JsonElement element = Streams.parse(in);
			// Without nullSafe, a JSON null is handed to the deserializer as a JsonNull element.
			if (this.nullSafe && element.isJsonNull()) {
				return null;
			} else {
				return deserializer.deserialize(element, this.typeToken.getType(), this.resolver);
			}
		}
	}

	@Override
	public final void write(JsonWriter out, Object value) throws IOException {
		JsonSerializer serializer = this.serializer;
		TypeAdapter delegate;
		if (serializer == null) {
			delegate = this.cachedAdapter;
			if (delegate == null) {
				delegate = this.gson.getDelegateAdapter(this.factory, this.typeToken);
				this.cachedAdapter = delegate;
			}

			delegate.write(out, value);
		} else {
			// Without nullSafe, a null value is passed on to the serializer.
			if (this.nullSafe && value == null) {
				out.nullValue();
			} else {
				JsonElement element = serializer.serialize(value, this.typeToken.getType(), this.resolver);
				Streams.write(element, out);
			}

		}
	}

	@Override
	public final TypeAdapter getSerializationDelegate() {
		// With a custom serializer, this adapter does the writing itself, so it is its own
		// serialization delegate.
		if (this.serializer != null) {
			return this;
		}
		TypeAdapter delegate = this.cachedAdapter;
		if (delegate == null) {
			delegate = this.gson.getDelegateAdapter(this.factory, this.typeToken);
			this.cachedAdapter = delegate;
		}
		return delegate;
	}
}
