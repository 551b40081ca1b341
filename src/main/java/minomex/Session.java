package minomex;

/**
 * Counts the ad events tracked in this run of the app.
 */
public final class Session {
    public static final Session INSTANCE = new Session();
    public int count;

    public static Session getInstance() {
        return INSTANCE;
    }

    public synchronized int getCount() {
        return ++count;
    }
}
