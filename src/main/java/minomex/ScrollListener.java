/*
 * Triggers paging from scroll events: once the adapter's last position is laid out, it marks the
 * adapter as loading and calls its load-more function.
 */
package minomex;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

/** Asks the adapter for more when its footer scrolls into view and it is not loading or done. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    private final LoadMoreAdapter<?> adapter;

    public ScrollListener(LoadMoreAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LoadState state = adapter.getState();
        // Loading, no-data and network-error states all suppress further requests until the
        // adapter's state changes.
        if (state == LoadState.LOADING || state == LoadState.NO_DATA || state == LoadState.NET_ERROR) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The last position is taken as the footer; findViewByPosition returns null while it is
        // not laid out.
        int footer = adapter.getItemCount() - 1;
        if (manager == null || manager.findViewByPosition(footer) == null) {
            return;
        }
        Function0<?> onLoadMore = adapter.getOnLoadMore();
        if (onLoadMore != null) {
            // LOADING is set before the call, so scroll events during the load return early
            // instead of asking again.
            adapter.setState(LoadState.LOADING);
            onLoadMore.invoke();
        }
    }
}
