package minomex;

/**
 * Whether the resource-tab experiment is on; it starts off and nothing in this tree turns it on.
 */
public final class ExperimentConfig {
    public static final ExperimentConfig INSTANCE = new ExperimentConfig();

    public boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }
}
