package minomex;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the picked photo on as the gallery's result for the cutout page.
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
        Intent data = new Intent();
        data.putExtra("photo_path", item.path);
        data.putExtra("form_source", source);
        data.putExtra("from_camera", fromCamera);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
