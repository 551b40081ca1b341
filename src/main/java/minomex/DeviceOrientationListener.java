/*
 * Forwards the device's rotation in degrees, as OrientationEventListener reports it, to a camera
 * listener. Unknown readings, such as when the device lies flat, are dropped.
 */
package minomex;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reports the device's rotation in degrees to the camera screen.
 */
public final class DeviceOrientationListener extends OrientationEventListener {
    public final CameraEvents.Listener listener;

    public DeviceOrientationListener(Context context, CameraEvents.Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN) {
            listener.onDeviceOrientationChanged(orientation);
        }
    }
}
