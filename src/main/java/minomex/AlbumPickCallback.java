package minomex;

import android.app.Activity;

import com.filter.camera.common.pref.CommonSharedPrefs;

/**
 * A photo picked in the camera's album becomes the camera's recent photo; the album closes.
 */
public class AlbumPickCallback implements GalleryConfig.Handler {
    @Override
    public void onSelected(Activity activity, MediaItem item) {
        CommonSharedPrefs.putString("sp_camera_config", activity, "key_last_select_PIC", item.path);
        activity.finish();
    }
}
