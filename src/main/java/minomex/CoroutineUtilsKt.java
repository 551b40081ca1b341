/*
 * Helpers for Kotlin continuations: each passes its argument and parameter name to
 * Preconditions3.checkParameter, and toContinuation then returns the same object cast.
 */
package minomex;

import kotlin.coroutines.Continuation;

public final class CoroutineUtilsKt {
    public static final <T> Continuation<T> toContinuation(Continuation<? super T> completion) {
        Preconditions3.checkParameter(completion, "completion");
        // An unchecked cast of the same instance; nothing is wrapped.
        return (Continuation<T>) completion;
    }

    public static final void ensureFrameReady(Continuation<?> frame) {
        Preconditions3.checkParameter(frame, "frame");
    }

    public static final void checkFrameState(Continuation<?> frame) {
        Preconditions3.checkParameter(frame, "frame");
    }
}
