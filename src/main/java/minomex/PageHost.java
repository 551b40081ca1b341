package minomex;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A page that shows a list of {@link PageEntry} which its view model loads. */
public interface PageHost {

    void setupPage();

    RecyclerView getRecyclerView();

    /** Shows the loaded entries: appended after the shown ones, or in their place. */
    void onDataLoaded(List<PageEntry> items, boolean append);

    /** viewType 1 inserts the entry at position; any other value replaces it. */
    void onItemUpdate(PageEntry item, int position, int viewType);

    /** success true: more can load; false: no more data; null: failed with errorMessage. */
    void onResult(Boolean success, String errorMessage);

    void showToast(String message, boolean isError);

    void onRefresh();

    String getPageName();

    void onLoadingChanged(boolean isLoading);

    /** What a page does when it does not do more. */
    final class Defaults {
        private Defaults() {}

        /** A page needs no setup beyond its own. */
        public static void setup(PageHost host) {
        }

        public static String getPageName(PageHost host) {
            return host.getClass().getSimpleName();
        }
    }
}
