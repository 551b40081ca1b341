/*
 * Exposes one shared Kotlin Function0, INSTANCE, whose invoke returns a new empty LinkedHashMap on
 * each call; ResourceCache.Storage passes it to LazyHelper.lazy to build the map of waiting
 * callbacks.
 */
package minomex;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackMapFactory extends Lambda<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>>> implements Function0<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>>> {
    public static final CallbackMapFactory INSTANCE = new CallbackMapFactory();

    @Override
    public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>> invoke() {
        return new LinkedHashMap<>();
    }

    public CallbackMapFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
