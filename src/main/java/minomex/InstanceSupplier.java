/*
 * Singleton no-argument function whose every invoke() returns a newly constructed MarqueeAdapter,
 * for callers expecting a Kotlin lambda.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceSupplier extends Lambda<MarqueeAdapter> implements Function0<MarqueeAdapter> {

    public static final InstanceSupplier instance = new InstanceSupplier();

    @Override
    public final MarqueeAdapter invoke() {
        return new MarqueeAdapter();
    }

    public InstanceSupplier() {
        super(0);
    }
}
