package minomex;

import android.os.SystemClock;

/** Lets one tap through per half second, so a double tap does not act twice. */
public final class ActionGuard {
    private static long lastClick;

    private ActionGuard() {
    }

    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
