/*
 * Shows a live camera preview. The view inflates its own layout with a GL surface, capture button,
 * grid, focus ring and focus hint, and feeds a CameraController's preview through a CameraRenderer
 * that applies the chosen filter. Lifecycle events from a registered owner drive the camera: start
 * opens it, stop hides the hint and closes it, destroy destroys it and clears the handler.
 * Aspect-ratio changes flow through onPreviewSizeChanged into updateDisplayArea, updatePreviewSize
 * and updateRenderer, and onCameraInit then sizes the surface texture and starts preview. Captured
 * bytes go through processPhoto, which rotates, mirrors, filters, crops and saves on a background
 * thread, then reports the paths to the PhotoCallback on the UI thread.
 */
package com.bramerel.edit.free.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import bolts.Task;

import com.abc.camera.view.focus.FocusRingView;
import com.rouandroid.gprojects.R;

import minomex.AspectRatio;
import minomex.CameraConfig;
import minomex.CameraController;
import minomex.CameraGlView;
import minomex.CameraHandler;
import minomex.CameraRenderer;
import minomex.CameraSetup;
import minomex.CameraViewCallback;
import minomex.CapturePictureListenerImpl;
import minomex.CaptureButton2;
import minomex.DefaultRenderListener;
import minomex.DisplaySizeProvider;
import minomex.DisplayUtils;
import minomex.FilterFactory;
import minomex.FilterInfo;
import minomex.FilterRenderer;
import minomex.FlashListenerImpl;
import minomex.FocusTouchListener;
import minomex.GridView;
import minomex.HeightProvider;
import minomex.HideFocusRunnable;
import minomex.ImageFilter;
import minomex.LazyFactory;
import minomex.OffscreenRenderer;
import minomex.OrientationHelper2;
import minomex.PermissionUtils;
import minomex.PhotoCallback;
import minomex.PhotoResult;
import minomex.PhotoSaver;
import minomex.Preconditions3;
import minomex.RenderCallback;
import minomex.RenderListener;
import minomex.StringDecoder;
import minomex.ToastUtils;
import kotlin.Lazy;

/**
 * Implements LifecycleObserver so the ON_START, ON_STOP and ON_DESTROY methods below run once
 * setLifecycleOwner registers this view.
 */
public final class CameraXView extends FrameLayout implements LifecycleObserver {
    // --- 常量 ---
    public static final String TAG = StringDecoder.decode("");

    public CameraController camera;
    public AspectRatio aspectRatio;
    /**
     * Bound to the main looper; switchCamera and onPreviewSizeChanged post delayed messages 1001,
     * 1002 and 1004 to it, and onDestroy clears everything queued on it.
     */
    public final CameraHandler handler = new CameraHandler(this, Looper.getMainLooper());
    public LifecycleOwner lifecycleOwner;
    public boolean fromGallery;
    public CameraGlView glView;
    public CaptureButton2 captureView;
    public GridView gridView;
    public FocusRingView focusRingView;
    public TextView focusTextView;
    /**
     * Zero makes updateDisplayArea use the full display size; any other value lets aspectRatio
     * shrink and centre the visible area.
     */
    public int previewMode;
    /**
     * Starts at -1 until setOrientation snaps a real value; startCapture turns -1 into 0 so the
     * rotation sum in processPhotoData is not off by one.
     */
    public int displayRotation;
    /**
     * Percent from 0 to 100, divided by 100 for filter intensity, so 100 gives 1.0 and 60 gives
     * 0.6.
     */
    public int filterPercent = 100;
    public FilterInfo filter;
    public boolean gridViewVisible;
    public boolean initCamera;
    /**
     * Cleared by openCamera and set by configureSurfaceTexture; switchCamera, startCapture and
     * focus taps do nothing while it is false.
     */
    public boolean cameraReady;
    public boolean cameraFront;
    public boolean flashOn;
    public boolean recording;
    public int offsetX;
    public int offsetY;
    /**
     * On-screen rectangle of the visible preview, rebuilt by updateDisplayArea; taps outside it
     * are dropped by handleFocusTap.
     */
    public Rect focusArea = new Rect();
    /**
     * Default of 3000, replaced by the timeout passed to startCapture.
     */
    public long captureTimeout = 3000;
    public Uri outputUri;
    public SurfaceTexture surfaceTexture;
    public RenderCallback renderCallback;
    public CameraRenderer renderer;
    public RenderListener renderListener;
    public CameraConfig cameraConfig = new CameraConfig();
    public FocusTouchListener touchListener;
    public boolean focusing;
    /**
     * Set by startPreview and required, together with cameraReady, before a tap can focus.
     */
    public boolean previewReady;

    /**
     * Both sizes start at 720x720 and are overwritten in place with set() by updatePreviewSize, so
     * any holder of these Point objects sees the new values.
     */
    public Point previewSize = new Point(720, 720);
    public Point pictureSize = new Point(720, 720);
    /**
     * Set by switchCamera, passed once to the renderer's updateLayout, then cleared by
     * updateRenderer.
     */
    public boolean layoutPending;
    /**
     * Tap-tracking state used by handleTouch; 0 means a possible tap and 1 means the finger has
     * moved.
     */
    public int touchState;
    /**
     * Copy of the last ACTION_DOWN (or a later move event), whose coordinates and time decide
     * whether an ACTION_UP counts as a tap.
     */
    public MotionEvent lastDownEvent;
    public CameraRenderer.ShutterListener shutterListener;
    /**
     * Both values are computed lazily on first access and then reused; displaySize yields a Size
     * and heightOutFilter a Number.
     */
    public final Lazy displaySize;
    public final Lazy heightOutFilter;
    public CameraController.CapturePictureListener capturePictureListener;

    public CameraViewStatusListener cameraViewStatusListener;
    public PhotoCallback photoCallback;

    public final Runnable hideFocusRunnable;

    /**
     * The helpers all receive this view and must exist before initView, because initGlRenderer
     * hands renderCallback and renderListener to the renderer and the GL view.
     */
    public CameraXView(Context context, AttributeSet attrs) {
        super(context, attrs);

        renderCallback = new CameraViewCallback(this);
        capturePictureListener = new CapturePictureListenerImpl(this);
        renderListener = new DefaultRenderListener();

        displaySize = LazyFactory.lazy(DisplaySizeProvider.INSTANCE);
        heightOutFilter = LazyFactory.lazy(new HeightProvider(this));

        shutterListener = new FlashListenerImpl(this);

        touchListener = new FocusTouchListener(this);

        displayRotation = -1;
        captureTimeout = 3000;

        hideFocusRunnable = new HideFocusRunnable(this);

        initView();
    }

    // 后台处理拍照数据：旋转、镜像、滤镜、裁剪后保存，返回保存路径
    public static final String[] processPhotoData(CameraXView view, byte[] data) {
        // Picture ratio comes from the chosen picture size; the target ratio defaults to the
        // preview ratio but aspectRatio overrides it when set, and a crop happens only when the
        // two differ and aspectRatio is non-null.
        Point pictureSize = view.pictureSize;
        float pictureRatio = pictureSize.x * 1.0F / pictureSize.y;
        Point previewSize = view.previewSize;
        float targetRatio = previewSize.x * 1.0F / previewSize.y;
        AspectRatio aspectRatio = view.aspectRatio;
        if (aspectRatio != null) {
            targetRatio = aspectRatio.getWidth() * 1.0F / aspectRatio.getHeight();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        CameraController camera = view.camera;
        if (camera != null) {
            // The front lens subtracts the display rotation and the back lens adds it; for
            // example, a back sensor at 90 with display 0 rotates by 90, and a front sensor at 270
            // with display 90 rotates by 180.
            int sensorOrientation = camera.getSensorOrientation();
            boolean front = camera.isFrontCamera();
            int displayRotation = view.displayRotation;
            int rotation;
            if (front) {
                rotation = sensorOrientation - displayRotation;
            } else {
                rotation = sensorOrientation + displayRotation;
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            // The mirror is applied after rotation, so it flips the already upright image.
            if (front) {
                // 前置摄像头需要水平镜像
                Matrix matrix = new Matrix();
                matrix.postScale(-1.0F, 1.0F);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }
        FilterInfo filter = view.filter;
        // Filter id 200070 is not applied; any other filter is rebuilt from FilterFactory at
        // filterPercent/100 intensity, and a null from the factory leaves the bitmap unfiltered.
        if (filter != null && filter.filterId != 200070) {
            ImageFilter imageFilter = FilterFactory.INSTANCE.createFilter(view.getContext(), filter);
            if (imageFilter != null) {
                imageFilter.setIntensity(view.filterPercent / 100.0F);
            }
            if (imageFilter != null) {
                bitmap = view.applyFilter(imageFilter, bitmap);
            }
        }
        // Ratios are compared as exact floats, so sizes whose ratios differ by any rounding still
        // go through the crop.
        if (pictureRatio != targetRatio) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            AspectRatio ratio = view.aspectRatio;
            if (ratio != null) {
                int cropHeight;
                int cropWidth;
                // Crop dimensions are derived from the ratio and the bitmap size: with a 1:1 ratio
                // and a 4000x3000 bitmap, cropHeight is 4000 and cropWidth is 3000; since 3000 <
                // 4000, the width is cut to 3000 starting at x = 500, giving 3000x3000.
                if (width > height) {
                    cropHeight = ratio.getHeight() * width / ratio.getWidth();
                    cropWidth = ratio.getWidth() * height / ratio.getHeight();
                } else {
                    cropHeight = ratio.getWidth() * width / ratio.getHeight();
                    cropWidth = ratio.getHeight() * height / ratio.getWidth();
                }
                try {
                    if (height >= cropHeight) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                    } else {
                        bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
                    }
                } catch (Exception e) {
                    // 裁剪失败时保留原图
                }
            }
        }
        // The cache copy is always written; the gallery copy only when not from gallery. Entry 0
        // holds the gallery path, or the cache path if from gallery, and entry 1 always holds the
        // cache path, the order onPhotoProcessed reads.
        String path = PhotoSaver.saveToCache(view.getContext(), bitmap);
        return new String[]{view.isFromGallery() ? path : PhotoSaver.saveToGallery(view.getContext(), bitmap), path};
    }

    // 以下静态方法供其他类访问本视图的状态
    public static final void setSurfaceTexture(CameraXView view, SurfaceTexture surfaceTexture) {
        // The stored texture is only used by configureSurfaceTexture, which returns early while it
        // is null.
        view.surfaceTexture = surfaceTexture;
    }

    public static final long getCaptureTimeout(CameraXView view) {
        return view.captureTimeout;
    }

    public static final TextView getFocusTextView(CameraXView view) {
        return view.focusTextView;
    }

    public static final void setFocusing(CameraXView view, boolean focusing) {
        view.focusing = focusing;
    }

    public static final CameraController getCamera(CameraXView view) {
        return view.camera;
    }

    /**
     * Installed by initView as the GL view's touch listener; its return value decides whether the
     * GL view keeps receiving the gesture.
     */
    public static final boolean onGlTouch(CameraXView view, View v, MotionEvent event) {
        return view.handleTouch(event);
    }

    public static final CaptureButton2 getCaptureView(CameraXView view) {
        return view.captureView;
    }

    public static final void callCreateCamera(CameraXView view) {
        view.createCamera();
    }

    public static final void callReleaseCamera(CameraXView view) {
        view.releaseCamera();
    }

    /**
     * The first call computes the size through DisplaySizeProvider; later calls reuse the cached
     * value.
     */
    private final Size getMDisplaySize() {
        return (Size) displaySize.getValue();
    }

    private final int getMHeightOutFilter() {
        return ((Number) heightOutFilter.getValue()).intValue();
    }

    public static final void setCaptureTimeout(CameraXView view, long captureTimeout) {
        view.captureTimeout = captureTimeout;
    }

    public static final GridView getGridView(CameraXView view) {
        return view.gridView;
    }

    public static final void callUpdateRenderer(CameraXView view) {
        view.updateRenderer();
    }

    public static final Size getDisplaySize(CameraXView view) {
        return view.getMDisplaySize();
    }

    public static final void callProcessPhoto(CameraXView view, byte[] data) {
        view.processPhoto(data);
    }

    public static final CameraRenderer getRenderer(CameraXView view) {
        return view.renderer;
    }

    public static final void callOpenCamera(CameraXView view) {
        view.openCamera();
    }

    public static final CameraHandler getCameraHandler(CameraXView view) {
        return view.handler;
    }

    /**
     * Runs on the UI thread as the continuation of processPhoto. When the task yields a null
     * array, no callback fires, but the capture button is still reset so another shot can start.
     */
    public static final String onPhotoProcessed(CameraXView view, Task task) {
        if (task == null) {
            return null;
        }
        PhotoResult photoResult = new PhotoResult();
        String[] paths = (String[]) task.getResult();
        if (paths != null) {
            photoResult.setPath(paths[0]);
            if (paths.length > 1) {
                photoResult.setCachePath(paths[1]);
            }
            PhotoCallback cb = view.photoCallback;
            if (cb != null) cb.onResult(photoResult);
        }
        CaptureButton2 cb = view.captureView;
        if (cb != null) cb.reset();
        return null;
    }

    public static final void resetCaptureView(CameraXView view) {
        CaptureButton2 cb = view.captureView;
        if (cb != null) cb.reset();
    }

    public final void stopPreview() {
        CameraController cam = camera;
        if (cam != null) cam.stopPreview();
    }

    /**
     * Marks preview ready before checking for a camera, pushes sizes, and swallows
     * CameraAccessException. Each call also re-sends the current filter and percent to the
     * renderer, so focus taps and onCameraInit reapply them.
     */
    public final void startPreview() {
        previewReady = true;
        CameraController cam = camera;
        if (cam != null) {
            try {
                cam.setSizes(previewSize, pictureSize);
                cam.startPreview();
            } catch (CameraAccessException e) {
                // ignore
            }
        }
        FilterInfo f = filter;
        if (f != null) {
            CameraRenderer r = renderer;
            if (r != null) r.setFilter(f);
            CameraRenderer r2 = renderer;
            if (r2 != null) r2.setFilterPercent(filterPercent);
        }
    }

    /**
     * The flag flips even with no camera; createCamera applies it to the next controller it
     * builds.
     */
    public final void toggleFlash() {
        flashOn = !flashOn;
        CameraController cam = camera;
        if (cam != null) cam.setFlashOn(flashOn);
    }

    /**
     * Returns true only when the hint is not visible and neither recording nor focusing is active.
     * Otherwise it cancels the pending hide, hides the hint, notifies the callback, clears
     * focusing and returns false.
     */
    public final boolean dismissFocusHint() {
        boolean focusHintVisible = focusTextView != null ? focusTextView.getVisibility() == 0 : false;
        if (!focusHintVisible && !recording) {
            return !focusing;
        }
        handler.removeCallbacks(hideFocusRunnable);
        if (focusTextView != null) focusTextView.setVisibility(GONE);
        PhotoCallback cb = photoCallback;
        if (cb != null) cb.onHintHidden();
        this.focusing = false;
        return false;
    }

    /**
     * Clearing cameraReady blocks taps, switching and capture until configureSurfaceTexture runs
     * again; sizes are recomputed for the chosen lens.
     */
    public final void openCamera() {
        this.cameraReady = false;
        CameraController cam = camera;
        if (cam != null) cam.setFrontCamera(cameraFront);
        updatePreviewSize();
    }

    /**
     * The rect passed on holds the tap point as left/top and the GL view's width/height as
     * right/bottom, and the camera also receives focusArea; an uninflated glView throws an NPE
     * through Preconditions3.
     */
    public final void focusAt(int x, int y) {
        if (glView == null) {
            Preconditions3.throwNpe(StringDecoder.decode(""));
            throw null;
        }
        int glw = glView.getWidth();
        if (glView == null) {
            Preconditions3.throwNpe(StringDecoder.decode(""));
            throw null;
        }
        Rect rect = new Rect(x, y, glw, glView.getHeight());
        CameraController cam = camera;
        if (cam != null) cam.focusOnArea(x, y, rect, focusArea);
    }

    public final boolean isFrontCamera() {
        CameraController cam = camera;
        // Returns false when there is no camera, because the null Boolean does not equal true.
        return Preconditions3.areEqual(cam != null ? Boolean.valueOf(cam.isFrontCamera()) : null, true);
    }

    /**
     * Orientation is 0 when the chosen ratio equals the real screen ratio, otherwise the value
     * from OrientationHelper2. With no aspectRatio it returns before clearing layoutPending, so
     * the flag carries over to the next call.
     */
    public final void updateRenderer() {
        AspectRatio ar = aspectRatio;
        if (ar == null) return;
        android.util.Size screenSize = new android.util.Size(
                DisplayUtils.getRealScreenSize().x,
                DisplayUtils.getRealScreenSize().y);
        AspectRatio displayRatio = AspectRatio.of(screenSize.getWidth(), screenSize.getHeight());
        int orientation = ar.getRatio() == displayRatio.getRatio() ? 0 : OrientationHelper2.getOrientation();
        CameraRenderer r = renderer;
        if (r != null) {
            AspectRatio aspectRatio = this.aspectRatio;
            r.updateLayout(aspectRatio, orientation, previewSize.x, previewSize.y, layoutPending);
        }
        layoutPending = false;
    }

    /**
     * Needs both cameraReady and previewReady. Bounds are inclusive, so with focusArea
     * (0,420,1080,1500) a tap at y=1500 focuses but one at y=100 is logged and ignored. A valid
     * tap shows the ring, focuses, restarts preview and notifies the status listener.
     */
    public final void handleFocusTap(MotionEvent ev) {
        if (!cameraReady) return;
        if (!previewReady) return;

        int ex = (int) ev.getX();
        int ey = (int) ev.getY();

        if (ex < focusArea.left || ex > focusArea.right || ey < focusArea.top || ey > focusArea.bottom) {
            Log.d(TAG, Preconditions3.concat(StringDecoder.decode(""), focusArea));
            return;
        }

        FocusRingView fv = focusRingView;
        if (fv != null) fv.startFocus(ev.getX(), ev.getY(), 0);

        focusAt((int) ev.getX(), (int) ev.getY());
        startPreview();

        CameraViewStatusListener l = cameraViewStatusListener;
        if (l != null) l.onStatusChanged();
    }

    /**
     * Also sets initCamera to true, the same flag onCameraInit sets.
     */
    public final void releaseCamera() {
        CameraController cam = camera;
        if (cam != null) cam.closeCamera();
        initCamera = true;
    }

    /**
     * Renders the bitmap off-screen at its own size through a FilterRenderer; the renderer is
     * attached before the image is set. On OutOfMemoryError the unfiltered source is returned.
     */
    public final Bitmap applyFilter(ImageFilter filterImpl, Bitmap src) {
        try {
            FilterRenderer filterRenderer = new FilterRenderer(filterImpl);
            OffscreenRenderer offscreen = new OffscreenRenderer(src.getWidth(), src.getHeight());
            offscreen.setRenderer(filterRenderer);
            filterRenderer.setImage(src, false);
            Bitmap result = offscreen.getBitmap();
            filterImpl.release();
            filterRenderer.release();
            offscreen.release();
            return result;
        } catch (OutOfMemoryError e) {
            return src;
        }
    }

    /**
     * The picture size is matched to the preview ratio only after the preview size is updated, so
     * it follows the new preview shape; with no camera, both sizes keep their current values.
     */
    public final void updatePreviewSize() {
        if (aspectRatio == null) return;

        double ratio = aspectRatio.getWidth() * 1.0 / aspectRatio.getHeight();
        android.util.Size screen = new android.util.Size(DisplayUtils.getRealScreenSize().x, DisplayUtils.getRealScreenSize().y);

        Size previewSizeObj = camera != null ? camera.findPreviewSize(screen, ratio) : null;
        if (previewSizeObj != null) {
            previewSize.set(previewSizeObj.getWidth(), previewSizeObj.getHeight());
        }

        Size pictureSizeObj = camera != null ? camera.findPictureSize(screen, previewSize.x * 1.0 / previewSize.y) : null;
        if (pictureSizeObj != null) {
            pictureSize.set(pictureSizeObj.getWidth(), pictureSizeObj.getHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        View.inflate(getContext(), R.layout.i4, this);

        focusTextView = findViewById(R.id.azd);
        gridView = findViewById(R.id.rk);

        View fv = findViewById(R.id.g0);
        focusRingView = (FocusRingView) fv;
        View captureView_ = findViewById(R.id.hm);
        captureView = (CaptureButton2) captureView_;

        FocusRingView fr = focusRingView;
        if (fr != null) fr.setUIMode(1);

        glView = (CameraGlView) findViewById(R.id.ra);
        CameraSetup.prepare();

        if (glView == null) {
            Preconditions3.throwNpe(StringDecoder.decode(""));
            throw null;
        }
        glView.setOnTouchListener((v, event) -> onGlTouch(this, v, event));

        initGlRenderer();
    }

    public final CameraViewStatusListener getCameraViewStatusListener() {
        return cameraViewStatusListener;
    }

    public final CameraController.CapturePictureListener getCapturePictureListener() {
        return capturePictureListener;
    }

    public final boolean getGridViewVisibility() {
        return gridViewVisible;
    }

    public final boolean getInitCamera() {
        return initCamera;
    }

    /**
     * cameraReady becomes true as soon as a ratio and a non-zero preview height exist, even if the
     * camera or texture is still absent. The texture's buffer is sized to the preview before the
     * camera receives it.
     */
    public final void configureSurfaceTexture() {
        if (aspectRatio == null || previewSize.y == 0) return;
        cameraReady = true;
        CameraController cam = camera;
        if (cam == null) return;

        SurfaceTexture st = surfaceTexture;
        if (st == null) return;

        if (st != null) st.setDefaultBufferSize(previewSize.x, previewSize.y);
        CameraController c = camera;
        if (c != null) c.setSizes(previewSize, pictureSize);
        CameraController c2 = camera;
        if (c2 != null) c2.setPreviewTexture(surfaceTexture);
    }

    /**
     * For example, with display width 1080, available height 1920 and ratio 1:1, widthByHeight is
     * 1920; since 1080 < 1920 the height becomes 1080 and offsetY becomes (1920-1080)/2 = 420,
     * giving focusArea (0,420,1080,1500).
     */
    public final void updateDisplayArea() {
        int calculatedWidth = getMDisplaySize().getWidth();
        int calculatedHeight;
        AspectRatio ar;

        if (previewMode != 0
                && (ar = aspectRatio) != null
                && !Preconditions3.areEqual(ar, AspectRatio.of(getMDisplaySize().getWidth(), getMDisplaySize().getHeight()))) {

            // 根据可用高度计算的宽度
            int widthByHeight = getMHeightOutFilter() * ar.getHeight() / ar.getWidth();

            if (calculatedWidth < widthByHeight) {
                calculatedHeight = ar.getWidth() * calculatedWidth / ar.getHeight();
                offsetX = 0;
                offsetY = (getMHeightOutFilter() - calculatedHeight) / 2;
            } else {
                calculatedWidth = getMHeightOutFilter() * ar.getHeight() / ar.getWidth();
                calculatedHeight = getMHeightOutFilter();
                offsetX = (getMDisplaySize().getWidth() - calculatedWidth) / 2;
                offsetY = 0;
            }
        } else {
            calculatedWidth = getMDisplaySize().getWidth();
            calculatedHeight = getMDisplaySize().getHeight();
            offsetX = 0;
            offsetY = 0;
        }

        focusArea = new Rect(offsetX, offsetY, calculatedWidth + offsetX, calculatedHeight + offsetY);
    }

    /**
     * ACTION_DOWN keeps a copy of the event and resets state. An ACTION_UP within the tap timeout,
     * with state 0 and no focusing or recording, focuses at the down point. ACTION_MOVE compares
     * the x or y distance with the tap-timeout value and replaces lastDownEvent when exceeded.
     * Returning true on DOWN keeps later events coming.
     */
    public final boolean handleTouch(MotionEvent event) {
        int action = event.getActionMasked();

        if (action == 0) {
            touchState = 0;
            lastDownEvent = MotionEvent.obtain(event);
        } else {
            if (touchState == 2) {
                return false;
            }

            MotionEvent lastDown = lastDownEvent;
            if (lastDown != null) {
                if (1 == event.getActionMasked()) {
                    if (event.getEventTime() - lastDown.getEventTime() < ViewConfiguration.getTapTimeout()
                            && this.touchState == 0
                            && !this.focusing
                            && !this.recording) {
                        handleFocusTap(lastDown);
                        return true;
                    }

                    touchState = 0;
                    return false;
                }

                if (2 == event.getActionMasked()) {
                    float dx = Math.abs(event.getX() - lastDown.getX());
                    float dy = Math.abs(event.getY() - lastDown.getY());
                    if (dx > ViewConfiguration.getTapTimeout() || dy > ViewConfiguration.getTapTimeout()) {
                        lastDownEvent = event;
                        touchState = 1;
                    }
                }

                // Reached for every non-UP event once a down is stored, so state returns to 0
                // after each move.
                touchState = 0;
            }
        }

        return true;
    }

    /**
     * Order matters: sizes first, then renderer layout from those sizes, then the surface texture,
     * which needs a non-zero preview height, and finally preview.
     */
    public final void onCameraInit() {
        initCamera = true;
        updatePreviewSize();
        updateRenderer();
        configureSurfaceTexture();
        startPreview();
    }

    /**
     * The renderer is created only once, with CENTER_CROP scaling; the listener and renderer are
     * reattached to the GL view on every call.
     */
    public final void initGlRenderer() {
        if (renderer == null) {
            CameraGlView gv = glView;
            if (gv == null) {
                Preconditions3.throwNpe(StringDecoder.decode(""));
                throw null;
            }
            renderer = new CameraRenderer(gv, this.renderCallback, getContext());
            CameraRenderer r = renderer;
            if (r != null) r.setScaleType(FilterRenderer.ScaleType.CENTER_CROP);
        }

        CameraGlView gv2 = glView;
        if (gv2 == null) {
            Preconditions3.throwNpe(StringDecoder.decode(""));
            throw null;
        }
        gv2.setListener(renderListener);

        CameraGlView gv3 = glView;
        if (gv3 == null) {
            Preconditions3.throwNpe(StringDecoder.decode(""));
            throw null;
        }
        gv3.setGLRenderer(renderer);
    }

    /**
     * Animates the hint between the two values over 300 ms; it does nothing before the hint view
     * is found.
     */
    public final void animateFocusHint(float fromY, float toY) {
        TextView tv = focusTextView;
        if (tv != null) {
            ObjectAnimator.ofFloat(tv, StringDecoder.decode(""), new float[]{fromY, toY})
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * A null owner is stored but nothing is registered, so no lifecycle method will run.
     */
    public final void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        if (owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
    }

    public final void resumePreview() {
        CameraController cam = camera;
        if (cam != null) cam.startPreview();
    }

    /**
     * Null data only resets the capture button, posted to the UI thread. Otherwise processing runs
     * in the background, and onPhotoProcessed runs on the UI executor.
     */
    public final void processPhoto(byte[] data) {
        if (data == null) {
            post(() -> resetCaptureView(this));
            return;
        }

        Task.callInBackground(() -> processPhotoData(this, data))
                .continueWith(task -> onPhotoProcessed(this, task), Task.UI_THREAD_EXECUTOR);
    }

    public final boolean isFromGallery() {
        return fromGallery;
    }

    /**
     * Builds a new controller on every call, applies the stored flash state, then opens it with
     * the stored lens choice.
     */
    public final void createCamera() {
        camera = new CameraController(getContext(), cameraConfig, touchListener);
        CameraController cam = camera;
        if (cam != null) cam.setFlashOn(flashOn);
        openCamera();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        CameraController cam = camera;
        if (cam != null) cam.destroy();
        // Passing null removes every pending message and runnable, including the delayed
        // 1001/1002/1004 messages and hideFocusRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        openCamera();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {

        // Repeats the hide steps of dismissFocusHint without notifying the PhotoCallback, then
        // lets the screen sleep and closes the camera.
        handler.removeCallbacks(hideFocusRunnable);


        if (focusTextView != null) focusTextView.setVisibility(GONE);

        this.focusing =false;

        setKeepScreenOn(false);

        releaseCamera();
    }

    public final void setCameraFront(boolean front) {
        cameraFront = front;
    }

    public final void setCameraViewStatusListener(CameraViewStatusListener listener) {
        cameraViewStatusListener = listener;
    }


    public final void setCapturePictureListener(CameraController.CapturePictureListener listener) {
        capturePictureListener = listener;
    }


    public final void setFilter(FilterInfo filterInfo) {
        FilterInfo current = filter;
        // Reselecting the current id does nothing. A type 1 filter without permission shows a
        // toast and is not stored. filterInfo must be non-null.
        if (current == null || current.filterId != filterInfo.filterId) {
            if (filterInfo.type == 1 && !PermissionUtils.hasPermission(getContext())) {
                ToastUtils.show(getContext(), R.string.yp);
            } else {
                filter = filterInfo;
                CameraRenderer r = renderer;
                if (r != null) r.setFilter(filterInfo);
            }
        }
    }

    public final void setFilterPercent(int percent) {
        filterPercent= percent;
        CameraRenderer r = renderer;
        if (r != null) r.setFilterPercent(percent);
    }

    public final void setFlashMode(Boolean on) {
        // A null argument turns flash off.
        flashOn = Preconditions3.areEqual(on, true);
        CameraController cam = camera;
        if (cam != null) cam.setFlashOn(flashOn);
    }

    public final void setFromGallery(boolean fromGallery) {
        this.fromGallery= fromGallery;
    }

    /**
     * Only stores the flag; setGridViewVisible below also shows or hides the grid view.
     */
    public final void setGridViewVisibility(boolean visible) {
        gridViewVisible = visible;
    }


    public final void setGridViewVisible(boolean visible) {
        gridViewVisible = visible;
        GridView gv = gridView;
        // 0 is VISIBLE and 8 is GONE.
        if (gv != null) gv.setVisibility( visible ? 0 : 8);
    }

    public final void setInitCamera(boolean b) {
        initCamera = b;
    }

    public final void setOrientation(int degree) {
        // The previous rotation is passed to DisplayUtils.snapRotation along with the new degree.
        displayRotation = DisplayUtils.snapRotation(degree, displayRotation);
    }

    @MainThread
    public final void switchCamera() {
        // Ignored until configureSurfaceTexture has marked the camera ready. It then flips the
        // lens flag, hides the grid, starts a renderer capture with the shutter listener, and
        // queues messages 1001 after 16 ms and 1004 after 100 ms.
        if (!cameraReady) return;

        cameraFront = !cameraFront;
        handler.sendEmptyMessageDelayed(1001, 16);

        GridView gv = gridView;
        if (gv != null) gv.setVisibility(8);

        CameraRenderer r = renderer;
        if (r != null) r.startCapture(true, shutterListener);

        // Makes the next updateRenderer call pass true to updateLayout.
        layoutPending = true;
        handler.sendEmptyMessageDelayed(1004, 100);
    }

    public final void startCapture(long timeout, Uri uri, PhotoCallback callback, boolean recording) {
        // The callback is stored even when the camera is not ready, but onStart runs only when
        // ready; callback must be non-null in that case.
        photoCallback = callback;
        if (!cameraReady) return;

        callback.onStart();

        captureTimeout = timeout;
        outputUri = uri;
        this.recording = recording;

        displayRotation = displayRotation == -1 ? 0 : displayRotation;
        // Posting hideFocusRunnable on the handler runs it after this call returns, on the main
        // thread.
        handler.post(hideFocusRunnable);

    }


    /**
     * Ratio, mode, grid and display area update on every call. Only a real change stops preview,
     * hides the grid, starts a renderer capture, recomputes sizes and layout, and queues message
     * 1002 after 100 ms.
     */
    public final void onPreviewSizeChanged(boolean changed, int mode, AspectRatio newRatio) {
        this.aspectRatio = newRatio;
        this.previewMode = mode;

        GridView gv = gridView;
        if (gv != null) gv.updateGrid(mode, newRatio);

        // 即使 changed == false，也更新显示区域
        updateDisplayArea();

        if (!changed) return;

        stopPreview();
        handler.sendEmptyMessageDelayed(1001, 16);

        GridView gv2 = gridView;
        if (gv2 != null) gv2.setVisibility(8);

        CameraRenderer r = renderer;
        if (r != null) r.startCapture(true, shutterListener);

        updatePreviewSize();
        updateRenderer();

        handler.sendEmptyMessageDelayed(1002, 100);
    }

    /**
     * Notified by handleFocusTap after a tap inside the preview area has triggered focusing.
     */
    public interface CameraViewStatusListener {
        void onStatusChanged();
    }
}
