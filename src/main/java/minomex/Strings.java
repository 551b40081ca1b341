/*
 * Mirrors string resource ids from the app's R class as named constants: the app name, the cm_vip_
 * messages and the album_ labels. Callers can then refer to them through this class.
 */
package minomex;

import com.rouandroid.gprojects.R;

/**
 * String ids.
 */
public final class Strings {
    public static final int app_name = R.string.app_name;
    public static final int cm_vip_order_no_more = R.string.cm_vip_order_no_more;
    public static final int cm_vip_order_copy_success = R.string.cm_vip_order_copy_success;
    public static final int cm_vip_net_not_ok = R.string.cm_vip_net_not_ok;
    public static final int album_camera = R.string.album_camera;
    public static final int album_screenshot = R.string.album_screenshot;
    public static final int album_wechat = R.string.album_wechat;
    public static final int album_download = R.string.album_download;
    public static final int album_pictures = R.string.album_pictures;
}
