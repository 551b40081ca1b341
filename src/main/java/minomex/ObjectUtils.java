/*
 * Small null-tolerant helpers for text, equality, logging and reflection; getAllInterfaces walks a
 * class and its superclasses through collectInterfaces.
 */
package minomex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ObjectUtils {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static boolean isEmpty(final CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> results) {
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();
            for (Class<?> i : interfaces) {
                // add returns false for an interface already seen, which stops recursion on
                // repeated interfaces.
                if (results.add(i)) {
                    collectInterfaces(i, results);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        // The LinkedHashSet keeps discovery order: a class's own interfaces depth-first, then each
        // superclass's.
        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<Class<?>>();
        collectInterfaces(cls, interfacesFound);
        return new ArrayList<Class<?>>(interfacesFound);
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, but a null and a non-null value are not.
        return first == null ? second == null : first.equals(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void printStackTrace(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    public static String concat(String prefix, Object value) {
        // A null value appends the text null.
        return prefix + value;
    }
}
