/*
 * Writes one page request for a classify's template list into the JSONObject it is given: classify
 * id, page size and start offset, as captured when TemplateRepository.fetchTemplateList built it.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClassifyPageParamsWriter extends Lambda implements Function1 {
    public final long $classifyId;
    public final int $num;
    public final long $startFrom;

    public ClassifyPageParamsWriter(long classifyId, int num, long startFrom) {
        super(1);
        this.$classifyId = classifyId;
        this.$num = num;
        this.$startFrom = startFrom;
    }

    public final void invoke(JSONObject params) {
        // JSONObject.put declares JSONException, so a failure here goes through rethrow and
        // escapes unchanged instead of being wrapped.
        try {
            params.put("classifyId", this.$classifyId);
            params.put("num", this.$num);
            params.put("startFrom", this.$startFrom);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public Object invoke(Object o) {
        // Untyped entry point used through Function1; an argument that is not a JSONObject fails
        // with ClassCastException before any field is written.
        invoke((JSONObject) o);
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
