package minomex;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public class LazyHelper {

    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazyImpl<T>(initializer, null, 2, null);
    }

    public static final <T> Lazy<T> lazyWithMode(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(mode, "mode");
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        switch (mode) {
            case SYNCHRONIZED:
                return new SynchronizedLazyImpl<T>(initializer, null, 2, null);
            case PUBLICATION:
                return new SafePublicationLazyImpl<T>(initializer);
            case NONE:
                return new UnsafeLazyImpl<T>(initializer);
            default:
                throw new UnsupportedOrientationException();
        }
    }
}
