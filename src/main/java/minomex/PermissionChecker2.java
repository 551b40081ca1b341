package minomex;

import android.os.SystemClock;

/**
 * Guards against repeated clicks: a click passes only when the last passed one is long enough ago.
 */
public final class PermissionChecker2 {
    public static final long DEFAULT_INTERVAL = 500;
    public static long lastTime = 0;

    public static boolean isAllowed(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < interval) {
            return false;
        }
        lastTime = now;
        return true;
    }

    public static boolean isAllowed() {
        return isAllowed(DEFAULT_INTERVAL);
    }

    public static boolean isGranted() {
        return isAllowed(DEFAULT_INTERVAL);
    }
}
