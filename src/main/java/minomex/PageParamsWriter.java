/*
 * Writes page size as num and start offset as startFrom into the request JSONObject for the
 * unfiltered template page request made by fetchTemplatePage.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageParamsWriter extends Lambda implements Function1 {
    public final int $num;
    public final long $startFrom;

    public PageParamsWriter(int num, long startFrom) {
        super(1);
        this.$num = num;
        this.$startFrom = startFrom;
    }

    public final void invoke(JSONObject params) {
        try {
            params.put("num", this.$num);
            params.put("startFrom", this.$startFrom);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public Object invoke(Object o) {
        // The bridge casts its argument, so anything other than a JSONObject fails with
        // ClassCastException before num or startFrom is written.
        invoke((JSONObject) o);
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
