/*
 * Exposes one shared Function0, INSTANCE, that returns a new empty LinkedHashMap on each call;
 * ResourceCache.Storage wraps it with LazyHelper.lazy to hold stored results per cache class.
 */
package minomex;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResourceMapFactory extends Lambda<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>>> implements Function0<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>>> {
    public static final ResourceMapFactory INSTANCE = new ResourceMapFactory();

    @Override
    public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>> invoke() {
        return new LinkedHashMap<>();
    }

    public ResourceMapFactory() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }
}
