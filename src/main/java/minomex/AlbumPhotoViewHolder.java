/*
 * Shows one album photo, center-cropped through Glide, with a check mark that appears only while
 * the item reports itself selected. A tap goes to the album callbacks with the position the cell
 * was bound at.
 */
package minomex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rouandroid.gprojects.R;

import java.util.List;

/**
 * A photo cell of the album grid: the picture, and a mark while it is selected.
 */
public class AlbumPhotoViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    /**
     * May be null; then taps on the cell do nothing.
     */
    public final AlbumCallbacks callbacks;
    public final ImageView image;
    public final TextView check;

    public AlbumPhotoViewHolder(View itemView, AlbumCallbacks callbacks) {
        super(itemView);
        this.callbacks = callbacks;
        image = itemView.findViewById(R.id.album_photo_image);
        check = itemView.findViewById(R.id.album_photo_check);
    }

    public void bind(final MediaItem item, List<Long> selectedIds, final int position, AlbumAdapter adapter) {
        Glide.with(image).load(item.path).centerCrop().into(image);
        // GONE rather than INVISIBLE, so an unselected cell keeps no space for the mark.
        check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so a recycled cell reports only its newest item
        // and position.
        itemView.setOnClickListener(v -> {
            if (callbacks != null) {
                callbacks.onPhotoClick(item, position);
            }
        });
    }
}
