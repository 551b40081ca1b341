package minomex;

/**
 * Where the trace log is kept inside the app and copied to outside; unset until a debug run
 * sets them.
 */
public final class TraceDirs {
    public static String internalDir;
    public static String externalDir;
}
