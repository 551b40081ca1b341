package minomex;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResourceMapFactory extends LambdaBase<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>>> implements Action<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>>> {
    public static final ResourceMapFactory INSTANCE = new ResourceMapFactory();

    @Override
    public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>> invoke() {
        return new LinkedHashMap<>();
    }

    public ResourceMapFactory() {
        super(0);
    }
}
