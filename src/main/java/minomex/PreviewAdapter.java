/*
 * Binds a list of preview items to image view holders in a RecyclerView, using a theme-supplied
 * layout when one is set. Each bound holder is stored by position so applyScaleType can later
 * adjust the image view of that item. Attach and detach events are passed on to the holder.
 */
package minomex;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Data binding for image preview layout
 * 图片预览的数据绑定
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewViewHolder> {
    public List<PreviewItem> items;
    public PreviewViewHolder.ClickListener clickListener;
    /**
     * Maps adapter position to the holder last bound there; a holder reused for a new position
     * stays under its old key too, since this class only adds entries.
     */
    public final LinkedHashMap<Integer, PreviewViewHolder> holders = new LinkedHashMap<>();

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A result of 0 means no themed layout, so the default preview layout is used.
        int resId = ResourceUtils.getThemeResId(parent.getContext(), 7);
        return PreviewViewHolder.create(parent, viewType, resId == 0 ? Layouts.ps_preview_image : resId);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PreviewViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PreviewViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetached();
    }


    public void applyScaleType(int pos) {
        PreviewViewHolder holder = getHolder(pos);
        if (holder != null) {
            PreviewItem item = getItem(pos);
            // Unknown size (both dimensions 0) fits the whole image; any known dimension crops it
            // to fill the view.
            if (item.getWidth() == 0 && item.getHeight() == 0) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    public PreviewViewHolder getHolder(int pos) {
        return holders.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        holder.setClickListener(clickListener);

        PreviewItem item = getItem(position);

        // Overwrites any holder stored earlier for this position.
        holders.put(position, holder);
        holder.bind(item, position);
    }

    public void setClickListener(PreviewViewHolder.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item shares one view type, so onCreateViewHolder always receives 1.
        return 1;
    }

    public void setItems(List<PreviewItem> list) {
        this.items = list;
    }

    public PreviewItem getItem(int pos) {
        // Positions past the end return null instead of throwing; items must be set before this is
        // called.
        if (pos >= items.size()) {
            return null;
        }
        return items.get(pos);
    }

    public void clear() {
    }
}
