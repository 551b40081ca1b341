package minomex;

/** What the promotion tab's list tells its page: a tab switched, scrolling started or ended, the reset bar shown. */
public interface TabListener {
    void onTabUnselected();

    /** The list came to rest. */
    void onIdleResume();

    /** The list started to scroll. */
    void onIdleStop();

    void onToggle(boolean visible);
}
