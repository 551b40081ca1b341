/*
 * Supplies the bizType and bizId body fields for the collect request that
 * TemplateRepository.setCollected sends; the same two fields are written whether the add or the
 * clear endpoint is chosen.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CollectParamsWriter extends Lambda implements Function1 {
    public final int $bizType;
    public final int $bizId;

    public CollectParamsWriter(int bizType, int bizId) {
        super(1);
        this.$bizType = bizType;
        this.$bizId = bizId;
    }

    public final void invoke(JSONObject params) {
        try {
            params.put("bizType", this.$bizType);
            params.put("bizId", this.$bizId);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public Object invoke(Object o) {
        // Casts the untyped argument and returns Unit, so callers that only know Function1 can use
        // it.
        invoke((JSONObject) o);
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
