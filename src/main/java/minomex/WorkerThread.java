package minomex;

import android.os.HandlerThread;

/**
 * The one background thread the notices' work runs on.
 */
public final class WorkerThread {
    public static HandlerThread thread;

    public static synchronized HandlerThread getInstance() {
        if (thread == null) {
            thread = new HandlerThread("notice-worker");
            thread.start();
        }
        return thread;
    }
}
