/*
 * Used as onSuccess for the suspending parse: it resumes the waiting continuation with the parsed
 * Strategy, unless the continuation has been cancelled.
 */
package trade.hulk2.strategy;

import minomex.CancellableContinuation;
import minomex.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResumeOnSuccess extends Lambda implements Function1<Strategy, Unit> {

    public final void resume(Strategy strategy) {
        // A cancelled continuation is left alone, and the strategy is discarded.
        if (!continuation.isCancelled()) {
            Continuation target = continuation;
            Result.Companion companion = Result.Companion;
            Result.idjiwls(strategy);
            // The Strategy itself is the resume value, with no failure wrapper, unlike
            // ResumeOnFailure.
            target.resumeWith(strategy);
        }
    }

    public final CancellableContinuation<Strategy> continuation;

    public ResumeOnSuccess(CancellableContinuation<? super Strategy> continuation) {
        super(1);
        this.continuation = (CancellableContinuation<Strategy>) continuation;
    }

    @Override
    public Unit invoke(Strategy strategy) {
        resume(strategy);
        return Unit.INSTANCE;
    }
}
