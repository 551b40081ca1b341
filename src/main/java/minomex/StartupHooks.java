package minomex;

/**
 * A start-up hook that does nothing.
 */
public final class StartupHooks {

    public static void noOp() {
    }
}
