/*
 * Turns a failure reported through ParseListener into a failed resumption of the coroutine waiting
 * in suspendParseUntilLoaded, unless that coroutine has been cancelled.
 */
package trade.hulk2.strategy;

import minomex.CancellableContinuation;
import minomex.Result;
import minomex.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResumeOnFailure extends Lambda implements Function1 {

    public final CancellableContinuation<Strategy> continuation;

    public ResumeOnFailure(CancellableContinuation<? super Strategy> continuation) {
        super(1);
        this.continuation = (CancellableContinuation<Strategy>) continuation;
    }

    @Override
    public Object invoke(Object o) {
        // The Function1 entry point casts its argument to Throwable, so any other argument throws
        // ClassCastException.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable throwable) {
        // After cancellation the continuation is not resumed, and the failure is dropped.
        if (!continuation.isCancelled()) {
            Continuation target = continuation;
            // The throwable is always wrapped, even when it is already an Exception. The waiting
            // caller therefore receives a plain Exception with the original as its cause.
            Exception failure = new Exception(throwable);
            Result.Companion companion = Result.Companion;
            Object createFailure = ResultKt.createFailure(failure);
            Result.idjiwls(createFailure);
            target.resumeWith(createFailure);
        }
    }
}
