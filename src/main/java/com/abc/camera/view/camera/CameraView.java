/*
 * Shows a live preview from android.hardware.Camera on a TextureView, masks the part of the view
 * below the chosen crop ratio, and turns a shot into a saved photo. preparePreview opens the
 * camera picked by frontCamera, resumePreview starts frames once a SurfaceTexture exists, and
 * releasePreview closes the camera. previewWanted and surfaceTexture link these calls to the
 * surface callbacks, which may arrive before or after the camera opens. A shot grabs the next
 * preview frame, then decodes it from NV21, rotates and crops it on a background thread and hands
 * a JPEG to an image job; results reach CameraListener on the UI thread, as do forwarded
 * MenuManager events.
 */
package com.abc.camera.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import bolts.Task;
import minomex.AdItem;
import minomex.AppSettings;
import minomex.CameraActions;
import minomex.CropType;
import minomex.ImageConfig;
import minomex.ImageJob;
import minomex.MenuManager;
import minomex.OperationCallback;
import minomex.ZoomRender;

/**
 * The camera preview on Android's camera API, cropped to the chosen ratio. A shot takes the next
 * preview frame, turns it upright, crops and filters it; CropBitmapProcessor finishes and saves it.
 */
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener, MenuManager.Listener {

    /**
     * Callbacks to the screen that hosts the view; every call site checks for a null listener
     * first.
     */
    public interface CameraListener {
        void onPhotoSaved(String path, int width, int height);

        void onCropTypeChanged();

        void onCameraOff();

        void onCameraError();

        void onCameraStopped();

        void onPictureError(String message);

        void onModeChanged(int pageMode);

        void onMenuItemClicked(int menuItemClickType);
    }

    /**
     * cameraState moves from STATE_CLOSED to STATE_PREVIEW in resumePreview and to STATE_CAPTURING
     * in takePicture, then back in onSaved or releasePreview.
     */
    public static final int STATE_CLOSED = 0;
    public static final int STATE_PREVIEW = 1;
    public static final int STATE_CAPTURING = 2;

    public final TextureView textureView;
    public final View topMask;
    public final View bottomMask;
    public final TextView filterLabel;
    public final View guideView;
    public final View guideView2;
    public CameraListener listener;
    public CameraActions actions;
    public MenuManager menuManager;
    public Camera camera;
    /**
     * Stays -1 until preparePreview finds a camera; getCameraInfo and photoRotation need a valid
     * id.
     */
    public int cameraId = -1;
    public boolean frontCamera;
    public CropType selectedCrop = CropType.CROP_TYPE_4_3;
    public AdItem filter;
    /**
     * Device rotation snapped by setOrientation to 0, 90, 180 or 270, used to turn the photo
     * upright.
     */
    public int orientation = 0;
    public int iconOrientation = 0;
    public boolean exposureEnabled;
    public float brightness;
    public boolean cameraGuideEnable = true;
    public int cameraState = STATE_CLOSED;
    public ZoomRender zoomRender;
    public SurfaceTexture surfaceTexture;
    /**
     * Set by preparePreview and cleared by releasePreview, so a surface that becomes available
     * later starts the preview only while the camera is wanted.
     */
    public boolean previewWanted;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topMask = new View(context);
        topMask.setBackgroundColor(0xFF000000);
        addView(topMask, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        bottomMask = new View(context);
        bottomMask.setBackgroundColor(0xFF000000);
        // Starts at height 0; updateMasks sizes it to cover what lies below the crop.
        addView(bottomMask, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        filterLabel = new TextView(context);
        filterLabel.setTextColor(0xFFFFFFFF);
        filterLabel.setTextSize(18);
        addView(filterLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        guideView = newGuide(context, com.rouandroid.gprojects.R.string.camera_guide);
        guideView2 = newGuide(context, com.rouandroid.gprojects.R.string.camera_filter_guide);
    }

    public final View newGuide(Context context, int textRes) {
        TextView guide = new TextView(context);
        guide.setText(textRes);
        guide.setTextColor(0xFFFFFFFF);
        guide.setBackgroundColor(0x99000000);
        guide.setVisibility(GONE);
        // Each guide starts hidden at the bottom centre; setCameraGuideEnable and
        // setCameraGuideEnable2 show them.
        addView(guide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        return guide;
    }

    public void setup(Context context, CameraActions actions, Bundle savedState) {
        this.actions = actions;
        // savedState is null on a fresh start, which keeps the defaults (back camera,
        // CROP_TYPE_4_3).
        if (savedState != null) {
            frontCamera = savedState.getBoolean("camera_front", frontCamera);
            String crop = savedState.getString("camera_crop");
            if (crop != null) {
                // The name must match a CropType constant, as saveState writes it with name();
                // valueOf throws on any other string.
                selectedCrop = CropType.valueOf(crop);
            }
        }
        // Before layout getHeight() is 0, so the mask gets height 0; onSizeChanged redoes this
        // with real sizes.
        updateMasks();
    }

    public void saveState(Bundle outState) {
        outState.putBoolean("camera_front", frontCamera);
        outState.putString("camera_crop", selectedCrop.name());
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public void setMenuFunctioinManager(MenuManager menuManager) {
        this.menuManager = menuManager;
        // Registers this view so the manager's mode changes and menu clicks reach setMode and
        // onMenuItemClicked.
        menuManager.setListener(this);
    }

    @Override
    public void setMode(int mode) {
        if (menuManager != null) {
            menuManager.mode = mode;
        }
        if (listener != null) {
            listener.onModeChanged(mode);
        }
    }

    @Override
    public void onMenuItemClicked(int type) {
        if (listener != null) {
            listener.onMenuItemClicked(type);
        }
    }

    // ---- crop ----

    public void setActiveCropType(CropType cropType) {
        // Unlike applyCrop, this updates the masks without telling the listener.
        selectedCrop = cropType;
        updateMasks();
    }

    public void applyCrop(CropType cropType) {
        selectedCrop = cropType;
        updateMasks();
        if (listener != null) {
            listener.onCropTypeChanged();
        }
    }

    public CropType getSelectedCrop() {
        return selectedCrop;
    }

    /**
     * The preview shows the top of the frame at the crop's ratio; the rest is masked. Full
     * screen (16:9) shows it all.
     */
    public int getPreviewHeight() {
        int width = getWidth();
        int height = getHeight();
        if (selectedCrop == CropType.CROP_TYPE_16_9 || width == 0) {
            return height;
        }
        // Integer maths: for a crop with heightRatio 4 and widthRatio 3, a 1080 by 2000 view gives
        // min(2000, 1080 * 4 / 3) = 1440, which leaves 560 pixels masked. A width of 0 (before
        // layout) returns the full height.
        return Math.min(height, width * selectedCrop.heightRatio / selectedCrop.widthRatio);
    }

    public final void updateMasks() {
        LayoutParams params = (LayoutParams) bottomMask.getLayoutParams();
        // Everything below the preview height is covered; full screen gives a mask height of 0.
        params.height = getHeight() - getPreviewHeight();
        bottomMask.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the mask's layout params change after the current layout pass rather than
        // during it.
        post(this::updateMasks);
    }

    // ---- camera ----

    public void setActiveCamera(boolean front) {
        frontCamera = front;
    }

    public boolean getActiveCamera() {
        return frontCamera;
    }

    public static int findCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // With no camera of the wanted facing, falls back to camera 0; returns -1 only when the
        // device has no camera.
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    public void preparePreview() {
        // Set before the early return so the wish holds even when the camera is already open.
        previewWanted = true;
        if (camera != null) {
            return;
        }
        cameraId = findCamera(frontCamera);
        if (cameraId < 0) {
            // No camera at all: the view stays closed and reports an error, and camera stays null
            // so later calls do nothing.
            cameraState = STATE_CLOSED;
            if (listener != null) {
                listener.onCameraError();
            }
            return;
        }
        try {
            camera = Camera.open(cameraId);
            // The front camera's preview is shown mirrored, so it turns the other way.
            Camera.CameraInfo info = getCameraInfo();
            camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation) % 360 : info.orientation);
            zoomRender = new ZoomRender(camera);
        } catch (RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera is unavailable; the field is
            // cleared so no half-opened camera is used.
            camera = null;
            if (listener != null) {
                listener.onCameraError();
            }
        }
    }

    public final Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    public void resumePreview() {
        if (camera == null) {
            return;
        }
        try {
            // With no surface yet, binding is skipped; onSurfaceTextureAvailable calls
            // resumePreview again once the surface exists.
            if (surfaceTexture != null) {
                camera.setPreviewTexture(surfaceTexture);
            }
            camera.startPreview();
            // Reached only when startPreview did not throw.
            cameraState = STATE_PREVIEW;
        } catch (Exception e) {
            if (listener != null) {
                listener.onCameraError();
            }
        }
    }

    public void pausePreview() {
        if (camera != null) {
            camera.stopPreview();
            if (listener != null) {
                listener.onCameraStopped();
            }
        }
    }

    public void releasePreview() {
        // Cleared first so a surface that arrives after this does not restart the preview.
        previewWanted = false;
        if (camera != null) {
            camera.release();
            camera = null;
            zoomRender = null;
        }
        cameraState = STATE_CLOSED;
    }

    public void release() {
        releasePreview();
        listener = null;
        actions = null;
    }

    public void switchCamera() {
        // The open camera is released before the other one is opened, and frontCamera flips in
        // between so preparePreview looks up the other facing.
        releasePreview();
        frontCamera = !frontCamera;
        if (listener != null) {
            listener.onCameraOff();
        }
        preparePreview();
        resumePreview();
    }

    public int getCameraState() {
        return cameraState;
    }

    public Camera.Parameters getCameraParameters() {
        return camera == null ? null : camera.getParameters();
    }

    public boolean isCamera2() {
        return false;
    }

    public Bundle getPhotoTakeEventData() {
        return null;
    }

    public ZoomRender getZoomRender() {
        return zoomRender;
    }

    public boolean isExposureEnabled() {
        return exposureEnabled;
    }

    public void enableExposure() {
        exposureEnabled = true;
    }

    /**
     * An offset in -0.5..0.5 of the camera's exposure compensation range.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
        // The value is stored even when it cannot be applied, for example while the camera is
        // closed.
        if (camera == null || !exposureEnabled) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        int min = params.getMinExposureCompensation();
        int max = params.getMaxExposureCompensation();
        // Equal bounds, such as 0 and 0, leave nothing to set.
        if (min == max) {
            return;
        }
        // Maps -0.5..0.5 onto min..max: with min -12 and max 12, a value of 0.25 gives round(-12 +
        // 0.75 * 24) = 6, and 0 gives the midpoint 0.
        params.setExposureCompensation(Math.round(min + (brightness + 0.5f) * (max - min)));
        camera.setParameters(params);
    }

    public void setOrientation(int degrees) {
        // Rounds to the nearest quarter turn with integer division: 44 gives 0, 46 gives 90, and
        // 350 gives 395 / 90 * 90 = 360, then 0.
        orientation = (degrees + 45) / 90 * 90 % 360;
    }

    public void setIconOrientation(int angle) {
        iconOrientation = angle;
        filterLabel.setRotation(angle);
    }

    // ---- filter and guides ----

    public void setFilter(AdItem filterItem) {
        filter = filterItem;
        Paint paint = null;
        if (filterItem != null && filterItem.colorMatrix != null) {
            paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(filterItem.colorMatrix)));
        }
        // The colour matrix is applied through a hardware layer's paint, so it tints the live
        // preview without touching the frames; with no matrix the layer is removed.
        textureView.setLayerType(paint == null ? LAYER_TYPE_NONE : LAYER_TYPE_HARDWARE, paint);
    }

    public void updateFilterInfo(AdItem filterItem) {
        filterLabel.setText(filterItem == null ? "" : filterItem.name);
    }

    public void setCameraGuideEnable(boolean enable) {
        cameraGuideEnable = enable;
        guideView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setCameraGuideEnable2(boolean enable) {
        guideView2.setVisibility(enable ? VISIBLE : GONE);
    }

    public boolean getGuide2Visible() {
        return guideView2.getVisibility() == VISIBLE;
    }

    public void hideGuides() {
        guideView.setVisibility(GONE);
        guideView2.setVisibility(GONE);
    }

    // ---- capture ----

    /**
     * Takes the next preview frame as the photo: turned upright, cropped, filtered, then handed to
     * the image job (CropBitmapProcessor) that squares, mirrors, scales and saves it. The uri, when
     * given, is where it is written; else a new file in DCIM/Camera.
     */
    public void takePicture(Uri uri) {
        if (camera == null) {
            if (listener != null) {
                listener.onPictureError("camera closed");
            }
            return;
        }
        cameraState = STATE_CAPTURING;
        // Size, rotation, crop and filter are read now on the UI thread, so changes made while the
        // frame is pending do not alter this shot.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final int rotation = photoRotation();
        final CropType crop = selectedCrop;
        // Prefers the filter the camera actions report, falling back to the one last given to
        // setFilter.
        final AdItem photoFilter = actions != null ? actions.getCurrentFilter() : filter;
        final File file = uri != null && uri.getPath() != null ? new File(uri.getPath()) : newPhotoFile();
        // Records in the shared AppSettings whether this shot comes from the front camera.
        AppSettings.getInstance().setMirrorEnabled(frontCamera);
        final OperationCallback saved = (path, fileUri, key, tag, width, height) -> {
            // An empty path is ignored; any other result is posted so onSaved runs on the UI
            // thread.
            if ("".equals(path)) {
                return;
            }
            post(() -> onSaved(path, width, height));
        };
        // The callback fires once, for the next preview frame only; decoding, rotating and JPEG
        // encoding run in the background Task.
        camera.setOneShotPreviewCallback((data, cam) -> Task.callInBackground(() -> {
            Bitmap photo = uprightPhoto(nv21ToBitmap(data, size.width, size.height), rotation, crop, photoFilter);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The image job receives these quality-95 JPEG bytes, with the cropped photo's width
            // and height in its config.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            new ImageJob.ImageJobBuilder()
                    .setData(jpeg.toByteArray())
                    .setScale(1f)
                    .setConfig(new ImageConfig(photo.getWidth(), photo.getHeight(), crop, file.getAbsolutePath(), saved, null))
                    .build();
            return null;
        }).continueWith(task -> {
            // Any exception in the background step arrives here on the UI thread and is reported
            // as an unsaved photo through onSaved(null, 0, 0).
            if (task.isFaulted()) {
                onSaved(null, 0, 0);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR));
    }

    public final void onSaved(String path, int width, int height) {
        // Returns to STATE_PREVIEW only if the camera is still open, for example if it was not
        // released while saving.
        cameraState = camera == null ? STATE_CLOSED : STATE_PREVIEW;
        if (listener == null) {
            return;
        }
        if (path == null) {
            listener.onPictureError("photo not saved");
        } else {
            listener.onPhotoSaved(path, width, height);
        }
    }

    public final int photoRotation() {
        Camera.CameraInfo info = getCameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front sensor is mirrored, so the device turn is subtracted: a sensor at 270 with
            // the device at 90 gives (270 - 90 + 360) % 360 = 180; a back sensor at 90 with the
            // device at 90 also gives 180.
            return (info.orientation - orientation + 360) % 360;
        }
        return (info.orientation + orientation) % 360;
    }

    public static File newPhotoFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * NV21 (full-size Y plane, then interleaved V/U at half size) to ARGB.
     */
    public static Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        // data must hold at least width * height * 3 / 2 bytes: the Y plane followed by the chroma
        // rows.
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            // Each chroma row of width bytes serves two image rows, so image row j reads chroma
            // row j / 2.
            int uvRow = width * height + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (data[j * width + i] & 0xff) - 16);
                // Pixels pair up horizontally: columns 4 and 5 both read the V/U pair that starts
                // at offset 4 of the chroma row.
                int uv = uvRow + (i & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                // BT.601 video-range conversion with a luma offset of 16; results outside 0..255
                // are clamped.
                int r = clamp((int) (1.164f * y + 1.596f * v));
                int g = clamp((int) (1.164f * y - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * y + 2.018f * u));
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    public static int clamp(int c) {
        return c < 0 ? 0 : Math.min(255, c);
    }

    /**
     * Turns the frame upright, crops it from the top to the crop's ratio as the preview shows it
     * and applies the filter.
     */
    public static Bitmap uprightPhoto(Bitmap frame, int rotation, CropType crop, AdItem filter) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap upright = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        int w = upright.getWidth();
        int h = upright.getHeight();
        // Crops to the ratio while keeping the top row: a 640 by 480 upright frame with
        // heightRatio 4 and widthRatio 3 gives cropH = min(480, 853) = 480 and cropW = min(640,
        // 360) = 360, centred at x = 140.
        int cropH = Math.min(h, w * crop.heightRatio / crop.widthRatio);
        int cropW = Math.min(w, cropH * crop.widthRatio / crop.heightRatio);
        upright = Bitmap.createBitmap(upright, (w - cropW) / 2, 0, cropW, cropH);
        // Without a colour matrix the cropped bitmap is returned as it is.
        if (filter == null || filter.colorMatrix == null) {
            return upright;
        }
        Bitmap filtered = Bitmap.createBitmap(upright.getWidth(), upright.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(filter.colorMatrix)));
        // Drawing through a Paint with the same ColorMatrixColorFilter that setFilter uses bakes
        // the preview's look into the photo.
        new Canvas(filtered).drawBitmap(upright, 0, 0, paint);
        return filtered;
    }

    // ---- surface ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        // The camera may have been opened before the surface existed; this starts the preview that
        // was put off.
        if (camera != null && previewWanted) {
            resumePreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        // Returning true lets the TextureView release the SurfaceTexture; the field is cleared so
        // resumePreview does not bind a destroyed surface.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
