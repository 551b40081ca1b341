/*
 * Reply handler for the unread-count request. It passes the reply to saveTagChangeCount, which
 * records it under tag -1 only when it is an Integer, and then yields Unit.
 */
package minomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagChangesSaver extends Lambda implements Function1 {
    public static final TagChangesSaver INSTANCE = new TagChangesSaver();

    public TagChangesSaver() {
        super(1);
    }

    public final void accept(Object it) {
        TemplateRepository.access$saveTagChangeCount(TemplateRepository.INSTANCE, it);
    }

    @Override
    public Object invoke(Object o) {
        accept(o);
        return Unit.INSTANCE;
    }
}
