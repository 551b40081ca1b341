package minomex;

/**
 * Whether the optional feature chosen in the settings is on for this run.
 */
public final class FeatureToggle {

    public static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
