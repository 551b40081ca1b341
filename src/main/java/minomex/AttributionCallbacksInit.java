package minomex;

import java.util.ArrayList;
import java.util.List;

public final class AttributionCallbacksInit extends LambdaBase<List<? extends Callback<? super AttributionManager.AttributionType, ? extends Unit>>> implements Action<List<? extends Callback<? super AttributionManager.AttributionType, ? extends Unit>>> {
    public static final AttributionCallbacksInit INSTANCE = new AttributionCallbacksInit();

    @Override
    public final List<Callback<AttributionManager.AttributionType, Unit>> invoke() {
        return new ArrayList<>();
    }

    public AttributionCallbacksInit() {
        super(0);
    }
}
