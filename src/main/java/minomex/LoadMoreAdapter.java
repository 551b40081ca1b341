/*
 * Extends a list adapter with a load-more footer: one extra row at the end shows the LoadState,
 * setState redraws only that row, and a scroll listener is given this adapter on attach.
 * canLoadMore combines the loading flag and the state to gate another page request, and onRetry
 * and onLoadMore store the callbacks for retrying and loading further.
 */
package minomex;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rouandroid.gprojects.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Evaluated once during construction from the base adapter's items at that time; replaceItems
     * and addMoreItems leave it unchanged.
     */
    public boolean hasData = !getItems().isEmpty();
    public LoadState state = LoadState.NONE;
    public boolean loading;
    public Function0<Unit> onRetry;
    public Function0<Unit> onLoadMore;

    public final LoadState getState() {
        return state;
    }

    public final void setState(LoadState state) {
        if (this.state != state) {
            this.state = state;
            // The footer is always the last position, getItemCount() - 1, because getItemCount
            // adds one row.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Whether another page may be asked for: nothing is loading and the last page has not come. */
    public final boolean canLoadMore() {
        return !loading && state != LoadState.LOADING && state != LoadState.NO_DATA;
    }

    public void replaceItems(List<? extends T> items, boolean ac) {
        // Old data row count, since getItemCount includes the footer: 5 items give currentPos 5,
        // so rows 0 to 4 are removed and the footer row stays.
        int currentPos = getItemCount() - 1;
        getItems().clear();
        getItems().addAll(items);
        // True sends range-removed and range-inserted notifications; false refreshes everything.
        if (ac) {
            notifyItemRangeRemoved(0, currentPos);
            notifyItemRangeInserted(0, items.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public final void addMoreItems(List<? extends T> items) {
        getItems().addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 有数据
     */
    public final boolean hasData() {
        return hasData;
    }

    public final void setOnRetry(Function0<Unit> onRetry) {
        this.onRetry = onRetry;
    }

    public final Function0<Unit> getOnRetry() {
        return onRetry;
    }

    public final Function0<Unit> getOnLoadMore() {
        return onLoadMore;
    }

    public final void setOnLoadMore(Function0<Unit> onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MAX_VALUE marks the footer; every data row shares view type 1.
        return position == getItemCount() - 1 ? Integer.MAX_VALUE : 1;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ItemViewHolder viewHolder;
        if (viewType == Integer.MAX_VALUE) {
            final View view = getInflater(parent.getContext()).inflate(R.layout.loading_footer, parent, false);
            final RecyclerView recyclerView = getRecyclerView();
            // In staggered or grid layouts the footer gets full-span params with MATCH_PARENT
            // width and WRAP_CONTENT height, so it spans the whole row.
            if (recyclerView != null && (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) || (recyclerView != null && (recyclerView.getLayoutManager() instanceof GridLayoutManager))) {
                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
            }
            viewHolder = new LoadMoreViewHolder(view, this);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The footer holder binds the current state instead of a data item.
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bind(this.state);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new listener is added on every attach.
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }
}
