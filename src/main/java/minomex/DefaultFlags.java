package minomex;

/**
 * A FeatureFlags implementation whose every predicate returns false.
 */
public class DefaultFlags implements FeatureFlags {
    static {
        // Runs once when the class is loaded, and the decoded value is discarded.
        StringDecoder.decode("");
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
