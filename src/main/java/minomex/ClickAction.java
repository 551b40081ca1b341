/*
 * Adapts a two-argument Kotlin function (view, position) into a click dispatch. The owner's click
 * listener is called with the view only when the owner allows a click at that position and a
 * listener is set.
 */
package minomex;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards a click to the owner's click listener when the owner allows it.
 */
public final class ClickAction extends Lambda implements Function2 {
    public final ClickOwner owner;

    public ClickAction(ClickOwner owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object view, Object position) {
        // The casts expect a View and any Number, whose int value is used; other argument types
        // throw ClassCastException.
        dispatchClick((View) view, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void dispatchClick(View view, int position) {
        if (ClickOwner.isClickAllowed(this.owner, position)) {
            View.OnClickListener listener = ClickOwner.getClickListener(this.owner);
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }
}
