package minomex;

/** Pages opened by class from elsewhere in the app. */
public final class Navigator {
    private Navigator() {
    }

    /** The cache cleanup page: settings, which holds the clear-cache item. */
    public static Class<?> cleanupActivity() {
        return SettingsActivity.class;
    }
}
