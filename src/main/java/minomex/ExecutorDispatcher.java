/*
 * Declares a closeable coroutine dispatcher that runs work through an Executor. Its Companion is a
 * context key nested under the CoroutineDispatcher key, so a context lookup yields the dispatcher
 * only when it is an ExecutorDispatcher.
 */
package minomex;

import java.io.Closeable;
import java.util.concurrent.Executor;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A dispatcher backed by an {@link Executor}.
 */
public abstract class ExecutorDispatcher extends CoroutineDispatcher implements Closeable {
    static {
        new ExecutorDispatcher.Companion(null);
    }

    public abstract Executor getExecutor();

    public static final class Companion extends AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorDispatcher> {
        public Companion() {
            super(CoroutineDispatcher.Key, ExecutorKeyExtractor.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
