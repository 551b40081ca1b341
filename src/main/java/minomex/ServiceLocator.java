package minomex;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.Pair;

/** Finds a service's implementations named in META-INF/services. */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    /** Returns where they were found and the implementations. */
    public final <T> Pair<String, List<T>> lookup(Class<T> service, ClassLoader classLoader) {
        List<T> found = new ArrayList<>();
        for (T implementation : ServiceLoader.load(service, classLoader)) {
            found.add(implementation);
        }
        return new Pair<>("META-INF/services", found);
    }
}
