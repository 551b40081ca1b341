package minomex;

import android.os.SystemClock;

/** When the splash ad load began, for the load-time stats. */
public final class LoadTimer {
    public static volatile long startedAt;

    public static void start() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
