/*
 * Extends the Kotlin Continuation with cancellation, cancellation handlers and several resume
 * variants; the try-variants return an Object instead of resuming unconditionally.
 * DefaultImpls.tryResume is the static bridge used when a caller leaves out the idempotent
 * argument.
 */
package minomex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function1;

public interface CancellableContinuation<T> extends Continuation<T> {
    Object tryResumeWithException(Throwable t);

    void dispatchResume(CoroutineDispatcher coroutineDispatcher, T t);

    boolean cancel(Throwable th);

    @Override
    CoroutineContext getContext();

    Object tryResume(T t, Object idempotent);

    Object tryResumeWithHandler(T t, Object idempotent, Function1<? super Throwable, Unit> function1);

    boolean isCancelled();

    void resumeWithHandler(T t, Function1<? super Throwable, Unit> function1);

    void completeResume(Object p);

    void invokeOnCancellation(Function1<? super Throwable, Unit> function1);

    public static final class DefaultImpls {
        /**
         * Bit 2 of the mask marks idempotent as omitted, so it becomes null: mask 2 calls
         * tryResume(obj, null), while mask 0 passes the given value through. A non-null last
         * argument is rejected with UnsupportedOperationException before any call is made.
         */
        public static Object tryResume(
                CancellableContinuation cancellableContinuation,
                Object obj,
                Object idempotent,
                int i,
                Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryResume");
            }
            if ((i & 2) != 0) {
                idempotent = null;
            }
            return cancellableContinuation.tryResume(obj, idempotent);
        }
    }
}
