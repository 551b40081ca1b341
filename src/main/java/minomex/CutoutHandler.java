package minomex;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the picked photo on to the editor (the tree has no cutout page), with where it came from.
 */
public class CutoutHandler implements GalleryConfig.Handler {
    public final String source;
    public final boolean fromCamera;

    public CutoutHandler(String source, boolean fromCamera) {
        this.source = source;
        this.fromCamera = fromCamera;
    }

    @Override
    public void onSelected(Activity activity, MediaItem item) {
        Intent data = EditResultHandler.editorIntent(activity, item);
        data.putExtra("form_source", source);
        data.putExtra("from_camera", fromCamera);
        activity.startActivity(data);
        activity.finish();
    }
}
