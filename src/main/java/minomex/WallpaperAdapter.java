package minomex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rouandroid.gprojects.R;

/**
 * The wallpaper list's cells: each shows the item's cover and title (the three-column list shows
 * no title); a tap hands the item's position and resource url to the preview listener.
 */
public final class WallpaperAdapter extends LoadMoreAdapter<FeedItem> {
    private final boolean compact;
    private String category;
    private PreviewClickListener onPreviewClick;

    public WallpaperAdapter(boolean compact) {
        this.compact = compact;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setOnPreviewClick(PreviewClickListener onPreviewClick) {
        this.onPreviewClick = onPreviewClick;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getInflater(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        FeedItem item = getData(position);
        ImageView image = holder.itemView.findViewById(R.id.wallpaper_item_image);
        TextView title = holder.itemView.findViewById(R.id.wallpaper_item_title);
        Glide.with(image).load(item.getCover()).centerCrop().into(image);
        title.setText(item.getTitle());
        title.setVisibility(compact ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (onPreviewClick != null && index >= 0) {
                onPreviewClick.onPreviewClick(index, getData(index).getUrl());
            }
        });
    }

    /** Told which wallpaper was tapped: its position in the list and its resource url. */
    public interface PreviewClickListener {
        void onPreviewClick(int index, String path);
    }
}
