package minomex;

import android.view.View;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/**
 * The camera cell of the album grid: a tap asks to take a new photo.
 */
public class CameraViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final AlbumCallbacks callbacks;

    public CameraViewHolder(View itemView, AlbumCallbacks callbacks) {
        super(itemView);
        this.callbacks = callbacks;
    }

    public void bind() {
        ((TextView) itemView.findViewById(R.id.album_tile_text)).setText(R.string.settings_album_camera);
        itemView.setOnClickListener(v -> {
            if (callbacks != null) {
                callbacks.onCameraClick();
            }
        });
    }
}
