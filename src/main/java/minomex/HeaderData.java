package minomex;

/** A section header of the feed. */
public final class HeaderData {
    private final String title;

    public HeaderData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
