/*
 * Mutable settings of the camera screen, held in one shared instance and read or written through
 * getters, setters or the public fields directly. reset clears only the timer and the page mode;
 * crop type, camera face, guide and storage flags keep their values.
 */
package minomex;

/**
 * Settings of the camera screen for this run: crop, timer, camera face, page mode.
 */
public final class CameraConfig {
    /**
     * INSTANCE and getInstance() return this same object.
     */
    public static final CameraConfig INSTANCE = new CameraConfig();

    /**
     * Stays null until a crop type is set.
     */
    public CropType cropType = null;
    public int timer = 0;
    public boolean guideShown = false;
    public boolean frontCamera = false;
    public boolean sdCardValid = true;
    public boolean needsSdCardPermission = false;
    /**
     * Written only through the public field; isSaveTrace reads it.
     */
    public boolean saveTrace = false;
    public int pageMode = 0;

    public static CameraConfig getInstance() {
        return INSTANCE;
    }

    public void reset() {
        timer = 0;
        pageMode = 0;
    }

    public CropType getCropType() {
        return cropType;
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public void setGuideShown(boolean guideShown) {
        this.guideShown = guideShown;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setSdCardValid(boolean sdCardValid) {
        this.sdCardValid = sdCardValid;
    }

    public boolean needsSdCardPermission() {
        return needsSdCardPermission;
    }

    public void setNeedsSdCardPermission(boolean needsSdCardPermission) {
        this.needsSdCardPermission = needsSdCardPermission;
    }

    public boolean isSaveTrace() {
        return saveTrace;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }
}
