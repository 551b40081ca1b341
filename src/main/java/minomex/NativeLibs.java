package minomex;

/**
 * Loads the app's native libraries. No native library ships with this build, so there is none to load.
 */
public final class NativeLibs {

    public static void load() {
    }
}
