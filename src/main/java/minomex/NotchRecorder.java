package minomex;

/** Remembers whether the screen has a notch, for layouts shown later. */
public final class NotchRecorder {
    public static volatile boolean hasNotch;

    public static void record(boolean notchScreen) {
        hasNotch = notchScreen;
    }
}
