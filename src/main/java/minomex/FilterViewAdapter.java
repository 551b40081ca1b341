/*
 * RecyclerView adapter for a list of filter items. Each holder is created with the shared listener
 * and callback and bound by position. Selection lives in each FilterItem's selected flag:
 * selectPosition marks the item with a matching id and clears the rest, clearSelection clears them
 * all, and both refresh the whole list.
 */
package minomex;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    public FilterListener listener;
    public FilterCallback callback;
    public List<FilterItem> items;

    public FilterViewAdapter(List<FilterItem> items, FilterListener listener, FilterCallback callback) {
        this.items = items;
        this.listener = listener;
        this.callback = callback;
    }

    public void refreshAll() {
        if (this.items != null) {
            // The Boolean false payload reaches the payload form of onBindViewHolder, which by
            // default calls the two-argument form below, so each item is rebound.
            notifyItemRangeChanged(0, this.items.size(), false);
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.bind(position, item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding happens.
        return items == null ? 0 : items.size();
    }

    public void clearSelection() {
        if (items != null && items.size() > 0) {
            for (FilterItem item : items) {
                if (item != null && item.selected) {
                    item.selected = false;
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_operation_ui_filter_view, viewGroup, false), listener, callback);
    }

    @Override
    public void onViewRecycled(FilterViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release what it held once its view leaves the screen and is recycled.
        holder.release();
    }

    public int selectPosition(int id) {
        // Returns 0 when no item matches or the list is empty, so a missing id looks the same as a
        // match at position 0. With duplicate ids, all of them are selected and the last position
        // is returned: ids [5, 7, 7] with id 7 give 2.
        int pos = 0;
        if (items != null && items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                FilterItem item = items.get(index);
                if (item != null) {
                    if (item.id == id) {
                        item.selected = true;
                        pos = index;
                    } else {
                        item.selected = false;
                    }
                }
            }
            this.notifyDataSetChanged();
        }
        return pos;
    }
}
