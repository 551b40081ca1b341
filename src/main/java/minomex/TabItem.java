package minomex;

/** A tab of the feed: its id, name and the url of its list. */
public class TabItem {
    private final int id;
    private final String name;
    private final String feedUrl;

    public TabItem(int id, String name, String feedUrl) {
        this.id = id;
        this.name = name;
        this.feedUrl = feedUrl;
    }
}
