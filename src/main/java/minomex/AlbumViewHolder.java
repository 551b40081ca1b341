/*
 * Holds the three child views of one album row so an adapter can bind them without searching the
 * layout again. Each view is looked up once by id in the constructor, and the getters return those
 * same references.
 */
package minomex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final TextView indicatorText;
    public final ImageView albumCover;

    /**
     * findViewById returns null when the inflated layout lacks an id, so each field can be null if
     * the row layout does not declare it.
     */
    public AlbumViewHolder(View itemView) {
        super(itemView);
        this.deleteButton = itemView.findViewById(ViewIds.iv_delete);
        this.indicatorText = itemView.findViewById(ViewIds.tv_indicator);
        this.albumCover = itemView.findViewById(ViewIds.iv_album_cover);
    }

    public final TextView getIndicatorText() {
        return this.indicatorText;
    }

    public final ImageView getDeleteButton() {
        return this.deleteButton;
    }

    public final ImageView getAlbumCover() {
        return this.albumCover;
    }
}
