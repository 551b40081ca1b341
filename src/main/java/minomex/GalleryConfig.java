/*
 * A mutable set of options for the gallery page, filled through a Builder whose setters write
 * straight into one GalleryConfig instance. Several setters are aliases: setFrom for setSource,
 * setAdController for setListController, and setCallback, setChoice and setResultHandler for
 * setHandler. build returns that same instance each time, so setters called after build still
 * change a config already handed out.
 */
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
        /**
         * GalleryActivity calls this with itself and the tapped photo, and only in single-select
         * mode.
         */
        void onSelected(Activity activity, MediaItem item);
    }

    /**
     * Which photos the gallery lists.
     */
    public interface Filter {
        /**
         * Called once for each queried photo. Only the photo's path is set at that point.
         */
        boolean accept(MediaItem item);
    }

    /**
     * Unset fields keep Java defaults: false, 0 or null. GalleryActivity reads showCamera,
     * singleSelect, handler, source, filter, listController and maxCount.
     */
    public boolean showCamera;
    public boolean singleSelect;
    public Handler handler;
    public String source;
    public boolean cropEnabled;
    public Filter filter;
    public AdInserter listController;
    /**
     * Zero or below means GalleryActivity puts no limit on selected photos.
     */
    public int maxCount;
    public boolean fullScreen;
    public boolean showTitle;
    public boolean aspectRatioLock;
    public int cropWidth;
    public int cropHeight;
    public boolean multiFaceHint;
    public String multiFaceHintText;
    public int type;
    public boolean growOldMode;
    public int pageType;
    public PreviewCallback previewCallback;
    public boolean showSave;
    public boolean showShare;
    public PageFlow pageFlow;

    public static class Builder {
        /**
         * Created together with the builder, so each builder yields exactly one config object.
         */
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

        /**
         * setCrop also writes cropEnabled, and whichever of the two is called last wins.
         */
        public void setCropEnabled(boolean cropEnabled) {
            config.cropEnabled = cropEnabled;
        }

        public void setFilter(Filter filter) {
            config.filter = filter;
        }

        public void setListController(AdInserter listController) {
            config.listController = listController;
        }

        public void setMaxCount(int maxCount) {
            config.maxCount = maxCount;
        }

        public void setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
        }

        public void setShowTitle(boolean showTitle) {
            config.showTitle = showTitle;
        }

        public void setAspectRatioLock(boolean aspectRatioLock) {
            config.aspectRatioLock = aspectRatioLock;
        }

        /**
         * Sets the flag and both dimensions in one call. The width and height are stored
         * unchecked, so zero or negative values pass through.
         */
        public void setCrop(boolean cropEnabled, int width, int height) {
            config.cropEnabled = cropEnabled;
            config.cropWidth = width;
            config.cropHeight = height;
        }

        public void setMultiFaceHint(boolean show, String text) {
            config.multiFaceHint = show;
            config.multiFaceHintText = text;
        }

        public void setFrom(String from) {
            setSource(from);
        }

        public void setAdController(AdInserter listController) {
            setListController(listController);
        }

        public void setCallback(Handler handler) {
            setHandler(handler);
        }

        public void setChoice(Handler handler) {
            setHandler(handler);
        }

        public void setType(int type) {
            config.type = type;
        }

        public void setGrowOldMode(boolean growOldMode) {
            config.growOldMode = growOldMode;
        }

        public void setPageType(int pageType) {
            config.pageType = pageType;
        }

        public void setPreviewCallback(PreviewCallback previewCallback) {
            config.previewCallback = previewCallback;
        }

        public void setShowSave(boolean showSave) {
            config.showSave = showSave;
        }

        public void setShowShare(boolean showShare) {
            config.showShare = showShare;
        }

        public void setPageFlow(PageFlow pageFlow) {
            config.pageFlow = pageFlow;
        }

        public void setResultHandler(Handler handler) {
            setHandler(handler);
        }

        /**
         * No validation or copying happens here: the returned object is the builder's own field.
         */
        public GalleryConfig build() {
            return config;
        }
    }
}
