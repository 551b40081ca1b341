/*
 * Gives coroutines the main-thread dispatcher for UI work and the IO dispatcher for blocking work.
 */
package minomex;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatchers the app's coroutines switch between. */
public final class AppDispatchers {
    public static CoroutineDispatcher mainDispatcher() {
        return Dispatchers.getMain();
    }

    public static CoroutineDispatcher ioDispatcher() {
        return Dispatchers.getIO();
    }
}
