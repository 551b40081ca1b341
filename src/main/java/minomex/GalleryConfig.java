package minomex;

import android.app.Activity;

/**
 * What the gallery page shows and what happens with the photo picked there.
 */
public class GalleryConfig {
    /**
     * Told the picked photo.
     */
    public interface Handler {
        void onSelected(Activity activity, MediaItem item);
    }

    /**
     * Which photos the gallery lists.
     */
    public interface Filter {
        boolean accept(MediaItem item);
    }

    public boolean showCamera;
    public boolean singleSelect;
    public Handler handler;
    public String source;
    public boolean cropEnabled;
    public Filter filter;
    public AdInserter listController;

    public static class Builder {
        public final GalleryConfig config = new GalleryConfig();

        public void setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
        }

        public void setSingleSelect(boolean singleSelect) {
            config.singleSelect = singleSelect;
        }

        public void setHandler(Handler handler) {
            config.handler = handler;
        }

        public void setSource(String source) {
            config.source = source;
        }

        public void setCropEnabled(boolean cropEnabled) {
            config.cropEnabled = cropEnabled;
        }

        public void setFilter(Filter filter) {
            config.filter = filter;
        }

        public void setListController(AdInserter listController) {
            config.listController = listController;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
