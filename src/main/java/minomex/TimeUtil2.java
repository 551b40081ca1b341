/*
 * Wraps System.currentTimeMillis in a shared instance for wall-clock time.
 */
package minomex;

public final class TimeUtil2 {
    public static final TimeUtil2 INSTANCE = new TimeUtil2();

    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
