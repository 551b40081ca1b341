/*
 * A Flags.Flag whose isEnabled check answers true on every call.
 */
package minomex;

public class AlwaysEnabledFlag extends Flags.Flag {
    public static boolean forceEnabled;

    @Override
    public boolean isEnabled() {
        return true;
    }
}
