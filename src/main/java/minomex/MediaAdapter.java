/*
 * RecyclerView adapter for a media grid with an optional camera tile at position 0 that shifts
 * every media item down by one. getItemViewType maps each position to 1 for the camera or to 2, 3
 * or 4 from the item's mime type. getLayoutId picks a custom or default layout per type, and
 * onBindViewHolder binds items and hands each holder the shared click listener.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {

    /**
     * setItems swaps in the caller's list itself; adapter positions index into it directly.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();
    public OnItemClickListener listener;
    public boolean showCamera;
    public final SelectionConfig selectionConfig;
    public final Context context;

    public MediaAdapter(Context context, SelectionConfig config) {
        this.selectionConfig = config;
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<MediaItem> images) {
        // A null list is ignored, keeping the old items and skipping the refresh.
        if (images != null) {
            this.items = images;
            notifyDataSetChanged();
        }
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MediaViewHolder.create(parent, viewType,
                getLayoutId(viewType),
                selectionConfig);
    }

    /**
     * 是否显示拍照item
     */
    public void setShowCamera(boolean isChecked) {
        // Only stores the flag; no notify is made here, so item count and offsets change on the
        // next refresh.
        showCamera = isChecked;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Clicks on the camera tile only reach onCameraClick; listener is read at click time,
            // so one set later still gets them.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                }
            });
        } else {
            if (showCamera) {
                // Turns the adapter position into a list index, e.g. with the camera shown
                // position 3 reads items[2]; bind gets that shifted index.
                position--;
            }
            MediaItem item = items.get(position);
            holder.bind(item, position);
            holder.setListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile.
        return showCamera ? items.size() + 1 : items.size();
    }

    // 视图类型：1 拍照，2 图片，3 视频，4 音频
    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return 1;
        } else {
            int currentPosition = showCamera ? position - 1 : position;
            return getMimeType(currentPosition);
        }
    }

    private int getMimeType(int position) {
        final String mimeType = items.get(position).getMimeType();
        // Anything neither video nor audio is treated as an image (2).
        if (MediaTypes.isVideo(mimeType)) {
            return 3;
        } else if (MediaTypes.isAudio(mimeType)) {
            return 4;
        }
        return 2;
    }

    public final int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.ps_item_grid_camera;
            case 3:
                int itemVideoLayoutId = ResourceUtils.getCustomResId(context, 4);
                return itemVideoLayoutId == 0 ? R.layout.ps_item_grid_video : itemVideoLayoutId;
            case 4:
                int itemAudioLayoutId = ResourceUtils.getCustomResId(context, 5);
                return itemAudioLayoutId == 0 ? R.layout.ps_item_grid_audio : itemAudioLayoutId;
            default:
                // A custom id of 0 means none, so the default layout is used; type 2 and any
                // unknown type land here.
                int itemImageLayoutId = ResourceUtils.getCustomResId(context, 3);
                return itemImageLayoutId == 0 ? R.layout.ps_item_grid_image : itemImageLayoutId;
        }
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void refreshItem(int currentItem) {
        // currentItem is an adapter position, so with the camera shown it is one more than the
        // list index.
        this.notifyItemChanged(currentItem);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, MediaItem item);

        void onCameraClick();

        int onItemLongClick(View v, int position, MediaItem item);

        void onCheckClick(View v, int position);
    }
}
