package minomex;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PendingMapFactory extends LambdaBase<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>>> implements Action<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>>> {
    public static final PendingMapFactory INSTANCE = new PendingMapFactory();

    @Override
    public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>> invoke() {
        return new LinkedHashMap<>();
    }

    public PendingMapFactory() {
        super(0);
    }
}
