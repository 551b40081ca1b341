/*
 * Decides whether the device's first back camera reports a Camera2 hardware level above legacy,
 * using the old Camera API to find that camera's id.
 */
package minomex;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

public final class CameraUtils {
    /**
     * True when the back camera (found through info) has Camera2 support beyond the legacy level.
     */
    public static boolean isCamera2Supported(Camera.CameraInfo info) {
        // Any failure, such as a missing camera service or an id that Camera2 does not know,
        // yields false.
        try {
            int count = Camera.getNumberOfCameras();
            for (int id = 0; id < count; id++) {
                // info is overwritten for each camera checked, so the caller's object ends up
                // holding the last one read.
                Camera.getCameraInfo(id, info);
                if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                    continue;
                }
                CameraManager manager = (CameraManager) AppSdk.getContext().getSystemService(Context.CAMERA_SERVICE);
                // The old API's loop index is passed as the Camera2 camera id string.
                Integer level = manager.getCameraCharacteristics(String.valueOf(id))
                        .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Only the first back camera decides: the method returns here whether or not its
                // level qualifies, and a null level counts as unsupported.
                return level != null && level != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
            }
        } catch (Exception ignored) {
        }
        // Reached when no back camera exists or an exception was thrown.
        return false;
    }
}
