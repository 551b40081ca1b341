/*
 * Exposes one shared Function0, INSTANCE, that returns a new empty LinkedHashMap on each call;
 * ResourceCache.Storage wraps it with LazyHelper.lazy to hold the per-class pending flags.
 */
package minomex;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PendingMapFactory extends Lambda<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>>> implements Function0<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>>> {
    public static final PendingMapFactory INSTANCE = new PendingMapFactory();

    @Override
    public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>> invoke() {
        return new LinkedHashMap<>();
    }

    public PendingMapFactory() {
        super(0);
    }
}
