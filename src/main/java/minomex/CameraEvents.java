/*
 * Holds a listener type for changes in device orientation, given in degrees.
 */
package minomex;

public final class CameraEvents {
    public interface Listener {
        void onDeviceOrientationChanged(int degrees);
    }
}
