/*
 * Joins the coroutine send and receive channel interfaces, and offers a default buffer size
 * through a singleton companion.
 */
package minomex;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.internal.SystemPropsKt;

public interface Channel<E> extends SendChannel<E>, ReceiveChannel<E> {

    Companion COMPANION = Companion.INSTANCE;

    final class Companion {

        public static final Companion INSTANCE = new Companion();

        /**
         * The kotlinx.coroutines.channels.defaultBuffer system property is read once, when the
         * class initialises, with 64 as the default and an allowed range of 1 to 2147483646.
         */
        public static final int DEFAULT_BUFFER = SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer",
                64, 1, 2147483646);

        public final int getDefaultBuffer() {
            return DEFAULT_BUFFER;
        }
    }
}
