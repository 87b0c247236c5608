/*
 * Supplies Gson-backed body converters. Both directions ask the shared Gson for a TypeAdapter that
 * matches the requested type. The request side wraps that adapter in GsonBodyConverter, and the
 * response side in an AdLogger built with the constant 9. The response annotations and client
 * arguments are ignored.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterProvider extends ConverterFactory {
    public final Gson gson;

    public GsonConverterProvider(Gson gson) {
        this.gson = gson;
    }

    @Override
    public BodyConverter createRequestConverter(Type type) {
        TypeAdapter<?> adapter = gson.getAdapter(new TypeDescriptor<>(type));
        return new GsonBodyConverter(gson, adapter);
    }

    @Override
    public BodyConverter createResponseConverter(Type type, Annotation[] annotations, ApiClient apiClient) {
        TypeAdapter<?> adapter = gson.getAdapter(new TypeDescriptor<>(type));
        return new AdLogger(9, gson, adapter);
    }
}
