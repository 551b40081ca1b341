/*
 * Turns pinch gestures into camera zoom, accumulating a float level across scale events and
 * writing only its whole part to the camera.
 */
package minomex;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

/**
 * Pinch zoom on the camera: the zoom level follows the pinch's scale.
 */
public final class ZoomRender {
    public final Camera camera;
    public float zoom;

    public ZoomRender(Camera camera) {
        this.camera = camera;
    }

    public void onScaleBegin(ScaleGestureDetector detector) {
    }

    public void onScale(ScaleGestureDetector detector) {
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        int max = params.getMaxZoom();
        // Scale factor minus one, times the maximum, is added and then clamped to 0..max. With max
        // 30, a factor of 1.1 adds 3, and smaller steps build up in the float until the whole part
        // changes.
        zoom = Math.max(0, Math.min(max, zoom + (detector.getScaleFactor() - 1) * max));
        params.setZoom((int) zoom);
        camera.setParameters(params);
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
