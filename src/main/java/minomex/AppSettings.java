package minomex;

/**
 * Whether captured photos are mirrored: on while the front camera shoots.
 */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();
    public volatile boolean mirrorEnabled;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isMirrorEnabled() {
        return mirrorEnabled;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }
}
