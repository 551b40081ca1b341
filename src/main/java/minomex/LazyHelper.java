/*
 * Checks that the arguments are non-null, then delegates to Kotlin's lazy; the one-argument form
 * uses Kotlin's default synchronized mode, while lazyWithMode lets the caller pick the
 * thread-safety mode.
 */
package minomex;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public class LazyHelper {

    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(initializer);
    }

    public static final <T> Lazy<T> lazyWithMode(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(mode, "mode");
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(mode, initializer);
    }
}
