/*
 * Accepts a log message and discards it, so log has no effect.
 */
package minomex;

public class DebugLog {
    public static void log(String log) {
        // intentionally empty
    }
}
