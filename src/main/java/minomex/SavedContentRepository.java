/*
 * Fetches one page of templates from TemplateRepository, starting at a cursor, and wraps each one
 * as a material entry for the saved page. The next cursor and the end flag are passed through from
 * the fetched page, and fetch errors propagate as ApiException.
 */
package minomex;

import java.util.ArrayList;
import java.util.List;

/** The saved page's material feed: the template feed, a page at a time from a cursor. */
public final class SavedContentRepository {
    public static final int PAGE_SIZE = 20;
    public static final int TYPE_MATERIAL = 1;

    private SavedContentRepository() {
    }

    public static SavedPage loadPage(long cursor) throws ApiException {
        // The cursor comes from the previous SavedPage's nextCursor; each call asks for up to
        // PAGE_SIZE items.
        PageResult<TemplateItem> page = TemplateRepository.INSTANCE.fetchTemplatePage(cursor, PAGE_SIZE);
        List<PageEntry> items = new ArrayList<>();
        for (TemplateItem item : page.getItems()) {
            // Each template becomes an entry of type TYPE_MATERIAL, the type the adapter binds as
            // a material.
            items.add(new PageEntry(TYPE_MATERIAL, new MaterialItem(item)));
        }
        return new SavedPage(page.getNextFrom(), items, page.isEnd());
    }

    public static final class SavedPage {
        private final long nextCursor;
        private final List<PageEntry> items;
        private final boolean lastPage;

        SavedPage(long nextCursor, List<PageEntry> items, boolean lastPage) {
            this.nextCursor = nextCursor;
            this.items = items;
            this.lastPage = lastPage;
        }

        /**
         * A page built by loadPage always has a list, even an empty one, so it always counts as a
         * success.
         */
        public boolean isSuccess() {
            return items != null;
        }

        public long nextCursor() {
            return nextCursor;
        }

        public List<PageEntry> items() {
            return items;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }
}
