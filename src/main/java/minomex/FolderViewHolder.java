package minomex;

import android.view.View;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/**
 * A folder cell of the album grid: its name and count; a tap opens the folder.
 */
public class FolderViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final AlbumCallbacks callbacks;

    public FolderViewHolder(View itemView, AlbumCallbacks callbacks) {
        super(itemView);
        this.callbacks = callbacks;
    }

    public void bind(final AlbumFolder folder, final int position) {
        ((TextView) itemView.findViewById(R.id.album_tile_text)).setText(folder.name + " (" + folder.count + ")");
        itemView.setOnClickListener(v -> {
            if (callbacks != null) {
                callbacks.onFolderClick(folder, position);
            }
        });
    }
}
