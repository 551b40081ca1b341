/*
 * Converts between Java arrays and values for the JSON mapping layer. toList copies any array,
 * primitive or object, into an ArrayList with each element passed through JsonValueMapper.toValue.
 * toArray builds a typed array from an instance of a by decoding each entry to the array's
 * component type.
 */
package minomex;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.alipay.a;

public final class ArrayConverter implements ValueConverter, JsonTypeAdapter {
    @Override
    public final boolean isArrayType(Class<?> cls) {
        return cls.isArray();
    }

    @Override
    public final Object toList(Object obj) {
        // Both object and primitive arrays are read element by element through reflection.
        int length = Array.getLength(obj);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < length; i++) {
            arrayList.add(JsonValueMapper.toValue(Array.get(obj, i)));
        }
        return arrayList;
    }

    @Override
    public final Object toArray(Object obj, Type type) {
        // The check uses exact class equality, so a subclass of a also yields null.
        if (!obj.getClass().equals(a.class)) {
            return null;
        }
        a jsonArray = (a) obj;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        Class componentType = ((Class) type).getComponentType();
        int length = jsonArray.a();
        Object newInstance = Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            // Each entry is decoded with JsonDecoder.decode to the component type before it is
            // stored.
            Array.set(newInstance, i, JsonDecoder.decode(jsonArray.a(i), componentType));
        }
        return newInstance;
    }
}
