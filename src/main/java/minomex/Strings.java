package minomex;

import com.rouandroid.gprojects.R;

/**
 * String ids.
 */
public final class Strings {
    public static final int album_camera = R.string.album_camera;
    public static final int album_screenshot = R.string.album_screenshot;
    public static final int album_wechat = R.string.album_wechat;
    public static final int album_download = R.string.album_download;
    public static final int album_pictures = R.string.album_pictures;
}
