package minomex;

/** The ad platform a request goes to. */
public final class SourceInfo {
    private final String platform;

    public SourceInfo(String platform) {
        this.platform = platform;
    }

    public final String getPlatform() {
        return platform;
    }
}
