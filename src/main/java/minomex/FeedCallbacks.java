package minomex;

/** What a feed card asks of its adapter: a closed banner removes itself. */
public interface FeedCallbacks {
    void removeItem(int position);
}
