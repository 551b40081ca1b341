/*
 * Writes the template id plus fixed c_num 20 and t_num 200 into the body of the classify request
 * sent by fetchClassifyList.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TemplateDetailParamsWriter extends Lambda implements Function1 {
    public final String $templateId;

    public TemplateDetailParamsWriter(String templateId) {
        super(1);
        this.$templateId = templateId;
    }

    public final void invoke(JSONObject params) {
        try {
            params.put("templateId", this.$templateId);
            // Unlike templateId, these two counts are fixed here and are the same on every call.
            params.put("c_num", 20);
            params.put("t_num", 200);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public Object invoke(Object o) {
        // Casts the untyped argument and returns Unit; a non-JSONObject fails with
        // ClassCastException.
        invoke((JSONObject) o);
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
