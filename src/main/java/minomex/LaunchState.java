package minomex;

/**
 * How this launch began, for crash reports; CameraApp.onCreate records it.
 * status: 1 for the main process's start-up, 2 for another process's; enabled: whether the
 * privacy policy was accepted at launch.
 */
public final class LaunchState {

    public static long startTime;
    public static int status;
    public static boolean enabled;
}
