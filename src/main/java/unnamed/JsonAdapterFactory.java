/*
 * A Gson TypeAdapterFactory that honours a JsonAdapterAnnotation on a type's class. create looks
 * for the annotation on the raw type and hands it to createAdapter. createAdapter builds the named
 * adapter class through the constructor registry and accepts a TypeAdapter, a TypeAdapterFactory,
 * or a JsonSerializer or JsonDeserializer pair wrapped in SerializingTypeAdapter. Factories found
 * through class annotations are cached by raw type in a concurrent map, so every lookup for a
 * class uses the same factory instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.util.concurrent.ConcurrentHashMap;

public final class JsonAdapterFactory implements TypeAdapterFactory {
   /**
    * Both strategies are built as new AdapterMode(0). They are separate instances, and
    * createAdapter chooses between them by isClassAnnotation.
    */
   public static final AdapterMode serializerStrategy = new AdapterMode(0);
   public static final AdapterMode deserializerStrategy = new AdapterMode(0);
   public final ObjectConstructorRegistry constructorConstructor;
   /**
    * Maps each raw class to the first TypeAdapterFactory registered for it.
    */
   public final ConcurrentHashMap factoryCache;

   public JsonAdapterFactory(ObjectConstructorRegistry constructorConstructor) {
      this.constructorConstructor = constructorConstructor;
      this.factoryCache = new ConcurrentHashMap<>();
   }

   public final TypeAdapter createAdapter(ObjectConstructorRegistry registry, Gson gson, TypeDescriptor typeToken, JsonAdapterAnnotation annotation, boolean isClassAnnotation) {
      Class adapterClass = annotation.value();
      Object instance = registry.get(new TypeDescriptor<>(adapterClass), true).construct();
      boolean nullSafe = annotation.nullSafe();
      TypeAdapter typeAdapter;
      if (instance instanceof TypeAdapter) {
         typeAdapter = (TypeAdapter) instance;
      } else if (instance instanceof TypeAdapterFactory) {
         TypeAdapterFactory factory = (TypeAdapterFactory) instance;
         // When isClassAnnotation is false the factory is used directly and never cached.
         if (isClassAnnotation) {
            Class rawType = typeToken.rawType;
            // Reuse a factory already cached for this type
            TypeAdapterFactory existing = (TypeAdapterFactory) this.factoryCache.putIfAbsent(rawType, factory);
            if (existing != null) {
               factory = existing;
            }
         }
         typeAdapter = factory.create(gson, typeToken);
      } else {
         boolean isSerializer = instance instanceof JsonSerializer;
         if (!isSerializer && !(instance instanceof JsonDeserializer)) {
            // Any other adapter class fails fast, with a message naming both the class and the
            // target type.
            throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName()
                    + " as a @JsonAdapter for " + AdUtils.typeToString(typeToken.type)
                    + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
         }
         JsonSerializer serializer = isSerializer ? (JsonSerializer) instance : null;
         JsonDeserializer deserializer = instance instanceof JsonDeserializer ? (JsonDeserializer) instance : null;
         AdapterMode strategy = isClassAnnotation ? JsonAdapterFactory.serializerStrategy : deserializerStrategy;
         typeAdapter = new SerializingTypeAdapter(serializer, deserializer, gson, typeToken, strategy, nullSafe);
         // The tree adapter handles null itself
         nullSafe = false;
      }
      // A factory may return null, and that null is returned as it is without a nullSafe wrapper.
      if (typeAdapter != null && nullSafe) {
         return typeAdapter.nullSafe();
      }
      return typeAdapter;
   }

   @Override
   public final TypeAdapter create(Gson gson, TypeDescriptor typeToken) {
      // Returning null for types without the annotation tells Gson to try the next registered
      // factory.
      JsonAdapterAnnotation annotation = (JsonAdapterAnnotation) typeToken.rawType.getAnnotation(JsonAdapterAnnotation.class);
      if (annotation == null) {
         return null;
      }
      return createAdapter(this.constructorConstructor, gson, typeToken, annotation, true);
   }
}
