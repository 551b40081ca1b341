package minomex;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionCallbacksInit extends Lambda<List<? extends Function1<? super AttributionManager.AttributionType, ? extends Unit>>> implements Function0<List<? extends Function1<? super AttributionManager.AttributionType, ? extends Unit>>> {
    public static final AttributionCallbacksInit INSTANCE = new AttributionCallbacksInit();

    @Override
    public final List<Function1<AttributionManager.AttributionType, Unit>> invoke() {
        return new ArrayList<>();
    }

    public AttributionCallbacksInit() {
        super(0);
    }
}
