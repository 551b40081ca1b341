/*
 * A RecyclerView adapter backed by its own list of T. Subclasses create and bind holders by view
 * type, while the base class keeps the list, sends the matching change notification for each edit,
 * and tracks the RecyclerView it is attached to. Every holder extends the nested ItemViewHolder.
 */
package minomex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over items of T; subclasses make and bind the holders by view type. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {
    /**
     * Owned by the adapter; setItems fills it with the given elements instead of keeping the
     * caller's list.
     */
    private final ArrayList<T> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private LayoutInflater inflater;

    public abstract ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(ItemViewHolder holder, int position);

    public final ArrayList<T> getItems() {
        return items;
    }

    /**
     * Out-of-range positions give null instead of throwing, e.g. position 5 or -1 with 5 items.
     */
    public final T getData(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * A full refresh, so every visible row rebinds. Passing null throws from addAll after the list
     * is already cleared.
     */
    public final void setItems(List<? extends T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The position must be between 0 and the size; 3 items accept 0 to 3, and 4 throws from
     * ArrayList before any notification.
     */
    public final void insertAt(T item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The position must point at an existing entry, or ArrayList.set throws.
     */
    public final void replaceAt(T item, int position) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /** Adds an entry after all the others. */
    public void addFooter(T item) {
        items.add(item);
        // The new entry's index after the add, e.g. 3 items become 4 and insertion at 3 is
        // reported.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * The first context passed is the one kept; later calls reuse that inflater whatever context
     * they pass.
     */
    public final LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    /**
     * Non-null only between attach and detach, so callers must check for null.
     */
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
