/*
 * Re-exports layout resource ids from the app's generated R class as constants under the same
 * short names, so code in this package can refer to these screens and rows without importing R.
 */
package minomex;

import com.rouandroid.gprojects.R;

/**
 * Layout ids.
 */
public final class Layouts {
    public static final int cm_vip_loading_white_progressbar = R.layout.cm_vip_loading_white_progressbar;
    public static final int fragment_tab_layout = R.layout.fragment_tab_layout;
    public static final int fragment_single_category = R.layout.fragment_single_category;
    public static final int adapter_item_album_photo = R.layout.adapter_item_album_photo;
    public static final int item_video_timeline_header_view = R.layout.item_video_timeline_header_view;
    public static final int item_album_media_camera = R.layout.item_album_media_camera;
    public static final int fragment_preview_result = R.layout.fragment_preview_result;
}
