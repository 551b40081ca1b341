/*
 * Parameter writer that adds nothing to the JSONObject it is given; fetchTagList uses the shared
 * INSTANCE because the tag list request carries no body fields.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpTagListConsumer extends Lambda implements Function1 {
    public static final NoOpTagListConsumer INSTANCE = new NoOpTagListConsumer();

    public NoOpTagListConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((JSONObject) o);
        return Unit.INSTANCE;
    }

    public final void invoke(JSONObject params) {
    }
}
