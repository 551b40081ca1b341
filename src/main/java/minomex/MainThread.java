/*
 * Posts runnables to the main looper's queue; Handler.post always queues them, never runs them
 * inline.
 */
package minomex;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
