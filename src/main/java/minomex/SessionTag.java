package minomex;

/**
 * The tag of the current session.
 */
public final class SessionTag {

    public static volatile String current;

    public static void id(String tag) {
        current = tag;
    }
}
