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

    /** The page's progress (for a reward ad or a save under way). */
    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void onPageEvent() {
    }

    /** The image was saved again without the watermark, or that failed. */
    default void onWatermarkRemoveResult(boolean success) {
    }

    default void showRemoveWatermarkDialog() {
    }

    /** The user turned down removing the watermark: the prompt goes away. */
    default void closeWatermark() {
    }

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
