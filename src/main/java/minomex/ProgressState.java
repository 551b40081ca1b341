package minomex;

/**
 * Whether a blocking progress is shown for a privacy change.
 */
public final class ProgressState {
    public static boolean visible;

    public static void setVisible(boolean visible) {
        ProgressState.visible = visible;
    }
}
