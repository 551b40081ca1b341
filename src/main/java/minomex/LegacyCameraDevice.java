/*
 * Adapts an android.hardware.Camera, opened by id, to the CameraDevice interface, mostly by
 * forwarding calls to it. Most methods first check that the camera has not been released, and
 * otherwise do nothing or return null. setPreviewSize and setPictureSize only store sizes.
 * setParameters uses those sizes, when fallback mode 2 is set, to retry an update the camera
 * rejected. Flash, zoom, focus area and size hints are accepted but ignored, and their getters
 * return fixed values.
 */
package minomex;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class LegacyCameraDevice implements CameraDevice {
    /**
     * This is null after release(), and the null checks in most methods depend on that.
     */
    public Camera camera;
    /**
     * Only the value 2 changes behaviour: it enables the size retry in setParameters.
     */
    public int fallbackMode = 0;
    /**
     * This is set by setPreviewSize and read only in the setParameters retry.
     */
    public Dimensions previewSize;
    public Dimensions pictureSize;

    public LegacyCameraDevice(int cameraId) {
        // Camera.open throws a RuntimeException if the camera cannot be opened, so construction
        // fails instead of leaving a null camera.
        camera = Camera.open(cameraId);
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        if (camera != null) {
            camera.setDisplayOrientation(degrees);
        }
    }

    @Override
    public List<Dimensions> getSupportedPictureSizes2() {
        if (camera != null) {
            // Each call reads fresh parameters from the camera and builds a new list, converting
            // every Camera.Size into Dimensions. After release it returns null.
            List<Camera.Size> cameraSizes = camera.getParameters().getSupportedPictureSizes();
            List<Dimensions> result = new ArrayList<>();
            for (Camera.Size size : cameraSizes) {
                result.add(new Dimensions(size.width, size.height));
            }
            return result;
        }
        return null;
    }

    @Override
    public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
        if (camera != null) {
            camera.setZoomChangeListener(listener);
        }
    }

    @Override
    public void setFaceDetectionListener(Object listener) {
        if (camera != null) {
            // The listener must be a Camera.FaceDetectionListener, or the cast throws
            // ClassCastException.
            camera.setFaceDetectionListener((Camera.FaceDetectionListener) listener);
        }
    }

    @Override
    public List<Dimensions> getSupportedPreviewSizes() {
        if (camera != null) {
            List<Camera.Size> cameraSizes = camera.getParameters().getSupportedPreviewSizes();
            List<Dimensions> result = new ArrayList<>();
            for (Camera.Size size : cameraSizes) {
                result.add(new Dimensions(size.width, size.height));
            }
            return result;
        }
        return null;
    }

    @Override
    public void cancelAutoFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    @Override
    public void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback, Camera.PictureCallback cb1) {
        if (camera != null) {
            camera.takePicture(shutterCallback, rawCallback, cb1);
        }
    }

    /**
     * The annotation only informs lint. Callers must make sure the device runs API 17 or later
     * before calling enableShutterSound.
     */
    @TargetApi(17)
    @Override
    public void enableShutterSound(boolean enabled) {
        if (camera != null) {
            camera.enableShutterSound(enabled);
        }
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // The checked IOException is rethrown as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setParameters(Camera.Parameters params) {
        if (camera != null) {
            try {
                camera.setParameters(params);
            } catch (ConcurrentModificationException e) {
                return;
            } catch (RuntimeException e) {
                // In fallback mode 2, retry with the stored preview and picture sizes
                if (fallbackMode == 2) {
                    if (previewSize != null) {
                        params.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
                    }
                    if (pictureSize != null) {
                        params.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
                    }
                    // This second call is outside the try, so if the camera rejects it too, the
                    // exception reaches the caller. In any mode other than 2, the first failure is
                    // swallowed.
                    camera.setParameters(params);
                }
            }
        }
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public float getMaxZoom() {
        // This is a fixed answer. No zoom value is read from the camera parameters.
        return 0;
    }

    @Override
    public void setPreviewSize(Dimensions size) {
        // This only records the size for the setParameters retry and does not change the camera's
        // current parameters.
        this.previewSize = size;
    }

    @Override
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    @Override
    public Camera.Parameters getParameters() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surface) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(surface);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void reconnect() {
        if (camera != null) {
            try {
                // An IOException from reconnect is swallowed, so a failed reconnect gives the
                // caller no signal.
                camera.reconnect();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(callback);
        }
    }

    /**
     * setAutoFocusMoveCallback needs API 16. The argument must be a Camera.AutoFocusMoveCallback,
     * or the cast throws.
     */
    @TargetApi(16)
    @Override
    public void setAutoFocusMoveCallback(Object cb) {
        if (camera != null) {
            camera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) cb);
        }
    }

    @Override
    public void setFlashMode(int mode) {
    }

    @Override
    public void setPictureSizeHint(Dimensions size) {
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    @Override
    public void stopFaceDetection() {
        if (camera != null) {
            camera.stopFaceDetection();
        }
    }

    @Override
    public void setPreviewSizeHint(Dimensions size) {
    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback cb) {
        if (camera != null) {
            camera.setErrorCallback(cb);
        }
    }

    @Override
    public void lock() {
        if (camera != null) {
            camera.lock();
        }
    }

    @Override
    public void autoFocus(Object cb) {
        if (camera != null) {
            // The callback must be a Camera.AutoFocusCallback, or the cast throws
            // ClassCastException.
            camera.autoFocus((Camera.AutoFocusCallback) cb);
        }
    }

    @Override
    public void startFaceDetection() {
        if (camera != null) {
            camera.startFaceDetection();
        }
    }

    @Override
    public void setPictureSize(Dimensions size) {
        // Like setPreviewSize, this only stores the size for the fallback retry in setParameters.
        this.pictureSize = size;
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
        if (camera != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    @Override
    public void setFallbackMode(int fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.release();
            // Clearing the field makes later guarded calls into no-ops and lets release run again
            // without error.
            camera = null;
        }
    }

    @Override
    public void unlock() {
        if (camera != null) {
            camera.unlock();
        }
    }

    @Override
    public void setFocusArea(Rect focusRect) {
    }

    @Override
    public void setZoom(float zoom) {
    }

    @Override
    public int getFlashMode() {
        return -1;
    }
}
