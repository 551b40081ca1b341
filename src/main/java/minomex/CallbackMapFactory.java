package minomex;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CallbackMapFactory extends LambdaBase<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>>> implements Action<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>>> {
    public static final CallbackMapFactory INSTANCE = new CallbackMapFactory();

    @Override
    public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>> invoke() {
        return new LinkedHashMap<>();
    }

    public CallbackMapFactory() {
        super(0);
    }
}
