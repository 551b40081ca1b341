/*
 * A stateless zero-argument function that builds a new ResourceDisplayManager on every invoke. Its
 * shared INSTANCE is the initializer handed to the lazy holder, so it runs once there.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResourceDisplayManagerFactory extends Lambda<ResourceDisplayManager> implements Function0<ResourceDisplayManager> {
    public static final ResourceDisplayManagerFactory INSTANCE = new ResourceDisplayManagerFactory();

    @Override
    public final ResourceDisplayManager invoke() {
        return new ResourceDisplayManager(null);
    }

    public ResourceDisplayManagerFactory() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }
}
