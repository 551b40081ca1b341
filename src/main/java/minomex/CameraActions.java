package minomex;

/**
 * What the camera screen's parts may ask of it.
 */
public interface CameraActions {
    int getCameraState();

    void takePhoto();

    void setFilter(AdItem filterItem);

    AdItem getCurrentFilter();

    void openSelectPage();
}
