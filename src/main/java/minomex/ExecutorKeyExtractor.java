/*
 * Narrows a coroutine context element to an ExecutorDispatcher, returning null for any other
 * element. Its single shared instance is the cast function of the ExecutorDispatcher companion
 * key.
 */
package minomex;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExecutorKeyExtractor extends Lambda<ExecutorDispatcher> implements Function1<CoroutineContext.Element, ExecutorDispatcher> {
    public static final ExecutorKeyExtractor INSTANCE = new ExecutorKeyExtractor();

    public ExecutorKeyExtractor() {
        super(1);
    }

    @Override
    public final ExecutorDispatcher invoke(CoroutineContext.Element key) {
        return key instanceof ExecutorDispatcher ? (ExecutorDispatcher) key : null;
    }
}
