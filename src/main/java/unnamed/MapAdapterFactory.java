/*
 * A Gson TypeAdapterFactory for every type assignable to Map. It works out the key and value
 * types: String and String for Properties, the resolved type arguments of the Map supertype for
 * generic maps, and Object and Object otherwise. It then gets Gson adapters for both, wraps each
 * in a RuntimeTypeWrapper, and builds a MapAdapter with a constructor from the registry. The
 * factory itself is passed to MapAdapter, so its complexMapKeys flag goes along with it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class MapAdapterFactory implements TypeAdapterFactory
{
    public final ObjectConstructorRegistry constructorConstructor;
    /**
     * Not read here; MapAdapter receives it through the factory reference.
     */
    public final boolean complexMapKeys;

    public MapAdapterFactory(ObjectConstructorRegistry constructorconstructor, boolean flag)
    {
        constructorConstructor = constructorconstructor;
        complexMapKeys = flag;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeDescriptor typeToken)
    {
        Type type = typeToken.type;
        Class<Map> mapClass = Map.class;
        Class rawType = typeToken.rawType;
        // Non-map types return null so Gson moves on to other factories.
        if (!mapClass.isAssignableFrom(rawType))
        {
            return null;
        }
        Type[] types;
        if (Properties.class.isAssignableFrom(rawType))
        {
            // Properties is a Map of Object to Object by declaration, but is always treated here
            // as String to String.
            types = new Type[]{String.class, String.class};
        } else
        {
            if (type instanceof WildcardType)
            {
                // A wildcard such as ? extends Map<String, Integer> is replaced by its first upper
                // bound before resolving.
                type = ((WildcardType) type).getUpperBounds()[0];
            }
            AdLog.checkArgument(Map.class.isAssignableFrom(rawType));
            // Resolves the Map supertype against the actual type, so a subclass that fixes its
            // parameters still yields concrete key and value types.
            Type mapType = AdUtils.resolve(type, rawType, AdUtils.getGenericSupertype(type, rawType, Map.class), new HashMap<>());
            if (mapType instanceof ParameterizedType)
            {
                types = ((ParameterizedType) mapType).getActualTypeArguments();
            } else
            {
                // A raw Map, with no type arguments, falls back to Object keys and values.
                types = new Type[]{Object.class, Object.class};
            }
        }
        Type keyType = types[0];
        Type valueType = types[1];
        // Boolean keys need their own adapter
        TypeAdapter keyAdapter = keyType != boolean.class && keyType != Boolean.class ? gson.getAdapter(new TypeDescriptor(keyType)) : BuiltinAdapters.BOOLEAN_KEY;
        RuntimeTypeWrapper keyWrapper = new RuntimeTypeWrapper(gson, keyAdapter, keyType);
        TypeAdapter valueAdapter = gson.getAdapter(new TypeDescriptor(valueType));
        RuntimeTypeWrapper valueWrapper = new RuntimeTypeWrapper(gson, valueAdapter, valueType);
        ObjectCreator constructor = this.constructorConstructor.get(typeToken, false);
        return new MapAdapter(this, keyWrapper, valueWrapper, constructor);
    }
}
