package minomex;

/** How many promotions one page of the promotion pager shows (one row). */
public final class PageSizeHelper {
    private PageSizeHelper() {
    }

    public static int pageSize() {
        return 4;
    }
}
