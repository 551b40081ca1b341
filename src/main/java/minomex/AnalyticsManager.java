package minomex;

/**
 * Holds the Analytics that pages report to.
 */
public final class AnalyticsManager {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics get() {
        return INSTANCE;
    }
}
