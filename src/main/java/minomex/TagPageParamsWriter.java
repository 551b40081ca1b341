/*
 * Builds the body of a tag template page request: num and startFrom are always written, and type
 * only when it is not -1.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagPageParamsWriter extends Lambda implements Function1 {
    public final int $num;
    public final long $startFrom;
    public final int $type;

    public TagPageParamsWriter(int num, long startFrom, int type) {
        super(1);
        this.$num = num;
        this.$startFrom = startFrom;
        this.$type = type;
    }

    public final void invoke(JSONObject p) {
        try {
            p.put("num", this.$num);
            p.put("startFrom", this.$startFrom);
            // -1 is the value for which fetchTemplateTags calls the latest endpoint instead of
            // typeList, and the field is omitted then; type 3 adds type 3, while -1 sends only num
            // and startFrom.
            if (this.$type != -1) {
                p.put("type", this.$type);
            }
        } catch (Throwable th) {
            // JSONException from put leaves through rethrow as is, so this invoke needs no throws
            // clause.
            throw rethrow(th);
        }
    }

    @Override
    public Object invoke(Object o) {
        invoke((JSONObject) o);
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
