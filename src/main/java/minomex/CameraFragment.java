/*
 * Hosts a camera capture screen. onCreateContent binds the layout's views, reads the fragment
 * arguments to choose between the normal filter mode and the grow-old mode, and registers the
 * fragment as listener of the camera view, bottom bar, focus ring and capture button. Taps, drags,
 * edge swipes and pinches come back through those callbacks and become focus, exposure, filter,
 * camera-switch and zoom calls on CameraView. A shutter press either captures at once or starts
 * the capture button's countdown, and the ready flag blocks brightness drags and swipes from a
 * capture until onPhotoSaved or the next resume. Resume and pause start and stop the preview,
 * orientation listener and CaptureHelper, while gallery pages, system settings and a document-tree
 * picker are launched from here with statistics events logged along the way.
 */
package minomex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.abc.camera.view.bottom.CameraBottomLayout;
import com.abc.camera.view.camera.CameraView;
import com.abc.camera.view.focus.FocusRingView;
import com.abc.camera.view.menu.CameraTopMenuLayout2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.rouandroid.gprojects.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class CameraFragment extends BaseCameraFragment implements CameraActions, SdCardDialog.Listener, CameraBottomLayout.OnBottomActionListener, GestureHandler.Listener, CaptureButton.Listener, CaptureHelper.Listener, FocusRingView.OnFocusListener, CameraEvents.Listener, CameraView.CameraListener {

    public CameraView cameraView;
    public CaptureButton captureButton;
    /**
     * Created in onFragmentResume and released and nulled in onFragmentPause, so onPhotoSaved only
     * passes the path on while the fragment is resumed.
     */
    public CaptureHelper helper = null;
    public CameraBottomLayout bottomLayout;
    public FocusRingView focusRingView;
    public MenuManager menuManager;
    public FragmentActivity activity;
    public ImageView thumbView;
    public View overlayView;
    /**
     * Path last shown in the thumbnail, falling back to the newest gallery photo; openSelectPage
     * does nothing while it is null.
     */
    public String thumbPath = null;
    public SideMenuView sideMenuView;
    /**
     * Reported as mode_s in both capture events; onModeChanged sets it to "square", "full" or
     * "photo".
     */
    public String modeName = "photo";
    /**
     * Copied from a NoSettingHost activity in onCreate; when true the settings button is disabled
     * and updateControlsVisibility never re-shows the bottom bar.
     */
    public boolean noSetting;
    public DeviceOrientationListener orientationListener = null;
    /**
     * Static, so it is shared by every instance and survives fragment re-creation; drag and swipe
     * handling reacts only to 0, 90 and -90.
     */
    public static int orientation = 0;
    /**
     * Set just before each takePicture call; the capture events report the time since it in units
     * of 200 ms.
     */
    public long shutterStartTime = 0;
    /**
     * Final and null, so every takePicture call from this class receives null.
     */
    public final Uri uri = null;
    public TipDialog2 startWaterTipDialog = null;
    /**
     * When set, its destroy runs in onDestroy before the superclass tears down.
     */
    public Destroyable destroyable;

    public CameraTopMenuLayout2 topMenuLayout;
    public ImageView pickIcon;
    public View bottomMaskView;
    public View helpButton;

    public ImageView recentImage;

    public View recentHint;
    public ImageView albumThumb;
    public ImageView modeIcon;
    /**
     * Replaced in readArguments by the full-cover variant when is_camera_full_cover is "1".
     */
    public int pickIconRes = R.drawable.aki;

    /**
     * Its filterId is the value the capture events report as filter_id_l.
     */
    public final AdItem defaultItem = FilterFactory.INSTANCE.getDefaultItem();
    /**
     * Kept through pause so onFragmentResume can apply it again 200 ms after resume.
     */
    public AdItem currentFilter = FilterFactory.INSTANCE.getDefaultItem();
    public boolean growOldMode = false;
    /**
     * From the extra_arg1 argument; it gates the album and recent buttons, the album thumbnail and
     * the normal thumbnail loading.
     */
    public boolean fromGrowOldPage = false;

    /**
     * Attached to the help button only in grow-old mode; besides posting the event it stores false
     * under show_help_tip.
     */
    public View.OnClickListener helpClickListener = v -> {
        EventBus.getDefault().post(new HelpEvent(getActivity()));
        CommonSharedPrefs.putBoolean("help_name", getContext(), "show_help_tip", false);
    };

    /**
     * Overwritten by the crop argument in readArguments; any value other than "0", null included,
     * leaves cropping on in launchCameraPicker.
     */
    public String cropSetting = "1";

    public View ratioHintView;

    public boolean fullCover = false;

    public boolean useFrontCamera = false;
    /**
     * From extra_arg2, forced to false under QINGHOU, and cleared by the first shutter press in
     * takePhoto.
     */
    public boolean multiCamera = false;

    /**
     * Final and returning false, so the help-button click at the end of onFragmentResume never
     * runs.
     */
    public final boolean isAutoShutter() {
        return false;
    }

    @Override
    public void onReleaseViews() {
        // Each view is null-checked because this may run before bindViews or after a failed
        // inflate; clearing the listeners stops released views from calling back into a fragment
        // whose views are gone.
        super.onReleaseViews();
        if (bottomLayout != null) {
            bottomLayout.setListener(null);
            bottomLayout.release();
        }
        if (focusRingView != null) {
            focusRingView.setListener(null);
        }
        if (captureButton != null) {
            captureButton.setListener(null);
        }
        if (cameraView != null) {
            cameraView.setListener(null);
            cameraView.release();
        }
        if (helpButton != null) {
            helpButton.setOnClickListener(null);
        }
        // Dropping the lambda and the dialog reference lets them be collected along with the views
        // they refer to.
        if (helpClickListener != null) {
            helpClickListener = null;
        }
        if (startWaterTipDialog != null) {
            startWaterTipDialog = null;
        }
    }

    @Override
    public int getCameraState() {
        // Needs bindViews to have run, as cameraView is not null-checked.
        return cameraView.getCameraState();
    }

    public void applyCropType(CropType cropType) {
        // The active type is set before applyCrop is asked to apply it, keeping both calls on the
        // same crop.
        cameraView.setActiveCropType(cropType);
        cameraView.applyCrop(cropType);
    }

    @Override
    public void onCropTypeChanged() {
        // The side menu uses its square look only for 1:1, and only 16:9 gets a see-through bottom
        // bar and the ratio hint; any other crop type changes nothing here.
        if (CropType.CROP_TYPE_1_1.equals(cameraView.getSelectedCrop())) {
            sideMenuView.setSquare(true);
            bottomLayout.setOpaqueBackground(true);
        } else if (CropType.CROP_TYPE_4_3.equals(cameraView.getSelectedCrop())) {
            sideMenuView.setSquare(false);
            bottomLayout.setOpaqueBackground(true);
        } else if (CropType.CROP_TYPE_16_9.equals(cameraView.getSelectedCrop())) {
            sideMenuView.setSquare(false);
            bottomLayout.setOpaqueBackground(false);
            ratioHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShutterPressed() {
        // Goes through takePhoto, so pressing the shutter during a countdown cancels the countdown
        // instead of shooting.
        takePhoto();
    }

    public final void applyOrientation(int newOrientation) {
        // The static field is compared before it is updated, so a repeated angle, for example 90
        // after 90, skips all three icon rotations.
        if (newOrientation != orientation) {
            sideMenuView.setIconOrientation(newOrientation);
            bottomLayout.rotateIcons(newOrientation);
            focusRingView.rotateIcons(newOrientation);
            orientation = newOrientation;
        }
    }

    public final void launchCameraPicker() {
        // Logs an extra event only when the NewYearConfig switch is on.
        if (Boolean.TRUE.equals(NewYearConfig.INSTANCE.isEnabled())) {
            StatsLogger.logEvent("新人变年轻拍摄页", "选择照片", null);
        }
        // A crop argument of "0" turns cropping off; otherwise the picker crops at a 3:4 ratio.
        boolean cropEnabled = !"0".equals(cropSetting);
        GalleryConfig.Builder builder = new GalleryConfig.Builder();
        builder.setMaxCount(50000);
        builder.setFullScreen(true);
        builder.setShowTitle(true);
        builder.setAspectRatioLock(false);
        builder.setCrop(cropEnabled, 3, 4);
        // The multi-face hint is only turned on for the multi_face_fusion extra type.
        builder.setMultiFaceHint("multi_face_fusion".equals(extraType), getString(R.string.wa));
        builder.setFrom("camera");
        builder.setAdController(new AdListController());
        builder.setCallback(new AlbumPickCallback());
        builder.setType(1);
        builder.setGrowOldMode(growOldMode);
        GalleryActivity.Companion.start(activity, builder.build());
    }

    @Override
    public void openSelectPage() {
        // Without the permission the call returns quietly and no page is opened.
        if (!PermissionChecker2.isGranted()) {
            return;
        }
        FragmentActivity activity = getActivity();
        // thumbPath is only non-null when a photo exists, so the picker only opens once there is
        // at least one photo, and only while attached to an activity.
        if (thumbPath != null && activity != null) {
            // CameraConfig is reset before either config is built and the gallery starts.
            CameraConfig.getInstance().reset();
            StatsLogger.logAction("camera_filter", "photo", null);
            GalleryConfig config;
            // With XINLV present the gallery gets a choice handler and reports "camera_filter";
            // otherwise it gets a preview callback, page type 4 and reports "photograph_page".
            if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
                GalleryConfig.Builder builder = new GalleryConfig.Builder();
                builder.setAspectRatioLock(false);
                builder.setFullScreen(true);
                builder.setShowTitle(true);
                builder.setFrom("camera_filter");
                builder.setChoice(new ChoiceHandler());
                builder.setAdController(new AdListController());
                builder.setCallback(new AlbumPickCallback());
                builder.setType(3);
                builder.setGrowOldMode(growOldMode);
                config = builder.build();
            } else {
                GalleryConfig.Builder builder2 = new GalleryConfig.Builder();
                builder2.setAspectRatioLock(false);
                builder2.setShowTitle(true);
                builder2.setFullScreen(true);
                builder2.setFrom("photograph_page");
                builder2.setPageType(4);
                builder2.setPreviewCallback(new PreviewCallback());
                builder2.setAdController(new AdListController());
                builder2.setCallback(new AlbumPickCallback());
                builder2.setType(3);
                builder2.setGrowOldMode(growOldMode);
                config = builder2.build();
            }
            GalleryActivity.Companion.start(activity, config);
        }
    }

    @Override
    public void onFocusTap(int x, int y) {
        // Taps are ignored while the capture button is busy, so the exposure can't shift during a
        // countdown.
        if (captureButton.isBusy()) {
            return;
        }
        // The rest runs only when the ring accepts the position; the current ring level is turned
        // into an offset, e.g. level 50 gives 0.0 and level 80 gives 0.3.
        if (focusRingView.showFocusAt(x, y, focusRingView.getBrightness())) {
            focusRingView.startAutoHide();
            float brightness = brightnessFromLevel(focusRingView.getBrightness());
            // Exposure control is switched on lazily the first time a tap or drag sets brightness.
            if (!cameraView.isExposureEnabled()) {
                cameraView.enableExposure();
            }
            cameraView.setBrightness(brightness);
            // The value is also kept in BrightnessState so later code can read the last offset
            // applied.
            BrightnessState.brightness = brightness;
        }
    }

    @Override
    public void onBrightnessDrag(float dx, float dy) {
        if (captureButton.isBusy()) {
            return;
        }
        // Drags are dropped between a capture and onPhotoSaved or the next resume, while ready is
        // false.
        if (!ready) {
            return;
        }
        // In portrait a full 200 dp vertical drag moves the level by 50 and dragging up raises it;
        // at density 3, dpToPx(200) is 600, so dy of -300 px adds 25, taking level 50 to 75 and
        // the offset to 0.25.
        if (focusRingView.isBrightnessShown() && orientation == 0) {
            // The cast truncates toward zero, so moves smaller than one level step are dropped on
            // each event.
            focusRingView.setBrightness((int) (focusRingView.getBrightness() - dy / dpToPx(200) * 50));
            float brightness = brightnessFromLevel(focusRingView.getBrightness());
            if (!cameraView.isExposureEnabled()) {
                cameraView.enableExposure();
            }
            cameraView.setBrightness(brightness);
            BrightnessState.brightness = brightness;
        } else if (focusRingView.isBrightnessShown() && orientation == 90) {
            focusRingView.setBrightness((int) (focusRingView.getBrightness() + dx / dpToPx(180) * 50));
            float brightness = brightnessFromLevel(focusRingView.getBrightness());
            if (!cameraView.isExposureEnabled()) {
                cameraView.enableExposure();
            }
            cameraView.setBrightness(brightness);
            BrightnessState.brightness = brightness;
        } else if (focusRingView.isBrightnessShown() && orientation == -90) {
            focusRingView.setBrightness((int) (focusRingView.getBrightness() - dx / dpToPx(180) * 50));
            float brightness = brightnessFromLevel(focusRingView.getBrightness());
            if (!cameraView.isExposureEnabled()) {
                cameraView.enableExposure();
            }
            cameraView.setBrightness(brightness);
            BrightnessState.brightness = brightness;
        }
    }

    // Maps the ring level (0..100) to an exposure offset in -0.5..0.5.
    public final float brightnessFromLevel(int level) {
        return (float) level * 1.0f / 100.0f + -0.5f;
    }

    public void resetFocusRing() {
        // Safe to call before bindViews, since the ring is null-checked.
        if (focusRingView != null) {
            focusRingView.reset();
        }
    }

    @Override
    public void onSceneChanged(int scene) {
        // Only scene 2 has an effect, marking the SD card as not usable; other scenes are ignored.
        if (scene == 2) {
            CameraConfig.getInstance().setSdCardValid(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Camera state is saved alongside the fragment state; cameraView must already be bound.
        cameraView.saveState(outState);
    }

    @Override
    public void setFilter(AdItem filterItem) {
        // A null filter falls back to the default item, so currentFilter is never set to null
        // here.
        if (filterItem == null) {
            filterItem = FilterFactory.INSTANCE.getDefaultItem();
        }
        currentFilter = filterItem;
        // The filter itself and then its info are pushed to the camera view, both with the same
        // item.
        cameraView.setFilter(filterItem);
        applyFilter(filterItem);
    }

    public void applyFilter(AdItem filterItem) {
        cameraView.updateFilterInfo(filterItem);
    }

    @Override
    public AdItem getCurrentFilter() {
        return currentFilter;
    }

    public final void hideFilterGuide() {
        // Storing false keeps onCreateContent and onActivityResult from enabling this guide again.
        if (cameraView != null && cameraView.getGuide2Visible()) {
            cameraView.setCameraGuideEnable2(false);
            PrefsHelper.putBoolean("key_filter_guide_show", false);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The layout has to be set before any findView call, including the one in bindViews.
        setLayoutRes(R.layout.cn);
        View root = findView(R.id.an4);
        boolean contains = ConfigFlags.INSTANCE.isFeatureOn();
        // Insets are applied to the root only when the config flag is on.
        if (contains) {
            LayoutAdjuster.applyInsets(this, root);
        }
        // Views are bound before readArguments and the listener wiring below, which both use them.
        bindViews();
        // Each time the screen is created the timer goes back to 0, so the first shutter press
        // shoots at once.
        CameraConfig.getInstance().setTimer(0);
        CameraConfig.getInstance().setGuideShown(false);
        DisplayUtils.configureQuality(activity);
        CropType cropType = CameraConfig.getInstance().getCropType();
        // Without a crop type in CameraConfig the last one from CropState is restored; otherwise
        // CropState remembers the current one.
        if (cropType == null) {
            CameraConfig.getInstance().setCropType(CropState.lastCropType);
        } else {
            CropState.lastCropType = cropType;
        }
        if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
            cameraView.setActiveCropType(CropType.CROP_TYPE_4_3);
        } else {
            cameraView.setActiveCropType(CropType.CROP_TYPE_4_3);
        }
        useFrontCamera = CameraConfig.getInstance().isFrontCamera();
        // Runs after useFrontCamera is read from config because grow-old arguments force the front
        // camera, and before setActiveCamera uses the flag.
        readArguments();
        if (!growOldMode) {
            bottomLayout.initNormalUI();
        }
        cameraView.setActiveCamera(useFrontCamera);
        cameraView.setup(activity, this, null);
        orientationListener = new DeviceOrientationListener(activity, this);
        loadThumbnail(null, false);
        loadAlbumThumb();
        SceneType.fromValue(0);
        // -1 lies outside the -0.5..0.5 range brightnessFromLevel can produce.
        BrightnessState.brightness = -1.0f;
        // Listeners are registered only after setup, so callbacks reach fully built views.
        bottomLayout.setListener(this);
        cameraView.setListener(this);
        focusRingView.setListener(this);
        captureButton.setListener(this);
        if (noSetting) {
            bottomLayout.setSettingEnabled(false);
        }
        if (PrefsHelper.getBoolean("key_filter_indicate_show", true) && !growOldMode) {
            bottomLayout.setFilterIndicateShow(true);
        }
        menuManager = new MenuManager(sideMenuView);
        sideMenuView.setNoSetting(noSetting);
        sideMenuView.setMenuManager(menuManager);
        topMenuLayout.bind(menuManager, getActivity());
        if (growOldMode) {
            topMenuLayout.setContainer(UnlockTypes.INSTANCE.getKey(this.extraType));
        }
        cameraView.setMenuFunctioinManager(menuManager);
        if (growOldMode) {
            menuManager.setGrowOldMode();
        } else {
            menuManager.setNormalMode();
        }
        // A page mode of 3 left in CameraConfig is reset to 0 on every start; onFragmentResume
        // does the same.
        if (CameraConfig.getInstance().getPageMode() == 3) {
            CameraConfig.getInstance().setPageMode(0);
        }
        // Grow-old mode shows the top menu, pick icon, mask and help button and hides the side
        // menu and camera guides.
        if (growOldMode) {
            topMenuLayout.setVisibility(View.VISIBLE);
            pickIcon.setVisibility(View.VISIBLE);
            bottomMaskView.setVisibility(View.VISIBLE);
            sideMenuView.setVisibility(View.GONE);
            cameraView.hideGuides();
            cameraView.setCameraGuideEnable(false);
            helpButton.setOnClickListener(this.helpClickListener);
        } else {
            // XINLV swaps the side menu for the top menu and may show filter guide 2 when filters
            // exist and the guide was not dismissed; other apps show the general guide.
            if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
                sideMenuView.setVisibility(View.GONE);
                topMenuLayout.setVisibility(View.VISIBLE);
                cameraView.setCameraGuideEnable(false);
                if (!FilterFactory.INSTANCE.getItems(1).isEmpty() && PrefsHelper.getBoolean("key_filter_guide_show", true)) {
                    cameraView.setCameraGuideEnable2(true);
                }
            } else {
                GuideHelper.showGuide(this.activity, 1);
            }
            // In normal mode a random filter is applied 900 ms after creation, posted on the
            // camera view.
            cameraView.postDelayed(() -> setFilter(FilterFactory.INSTANCE.getRandomItem()), 900L);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The source is read from the form_source key; grow-old mode logs a fixed source and
            // the unlock key instead.
            String fromSource = arguments.getString("form_source");
            StatsLogger.logPageEnter("photograph_page", growOldMode ? "fun_unlock_guide" : fromSource, null, null, 0, growOldMode ? UnlockTypes.INSTANCE.getKey(this.extraType) : null);
            StatsLogger.logPageStart("camera_filter", growOldMode ? UnlockTypes.INSTANCE.getKey(this.extraType) : fromSource);
        }
        SendGuard.INSTANCE.sendToApplication(activity, growOldMode ? 1 : 3);
    }

    @Override
    public void onModeChanged(int pageMode) {
        // Mode 4 is 1:1 "square", 3 is 16:9 "full", 2 is 4:3 "photo"; each stores the crop in
        // CameraConfig and applies it to the view, while mode 0 only renames and other modes do
        // nothing.
        switch (pageMode) {
            case 4:
                modeName = "square";
                CameraConfig.getInstance().setCropType(CropType.CROP_TYPE_1_1);
                applyCropType(CropType.CROP_TYPE_1_1);
                sideMenuView.setSquare(true);
                bottomLayout.setOpaqueBackground(true);
                modeIcon.setImageResource(R.drawable.x4);
                // The ratio hint is hidden for square and photo but left as is for full, where
                // onCropTypeChanged may show it.
                ratioHintView.setVisibility(View.GONE);
                break;
            case 3:
                modeName = "full";
                CameraConfig.getInstance().setCropType(CropType.CROP_TYPE_16_9);
                applyCropType(CropType.CROP_TYPE_16_9);
                sideMenuView.setSquare(false);
                bottomLayout.setOpaqueBackground(false);
                modeIcon.setImageResource(R.drawable.x5);
                break;
            case 2:
                modeName = "photo";
                CameraConfig.getInstance().setCropType(CropType.CROP_TYPE_4_3);
                applyCropType(CropType.CROP_TYPE_4_3);
                sideMenuView.setSquare(false);
                bottomLayout.setOpaqueBackground(true);
                modeIcon.setImageResource(R.drawable.x5);
                ratioHintView.setVisibility(View.GONE);
                break;
            case 0:
                modeName = "photo";
                break;
            default:
                break;
        }
    }

    public final void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments nothing changes. Called from onCreateContent and again from
        // onActivityResult once storage permission is granted.
        if (arguments != null) {
            String fromSource = arguments.getString("form_source");
            this.extraType = arguments.getString("extra_type");
            this.fromGrowOldPage = arguments.getBoolean("extra_arg1");
            this.multiCamera = arguments.getBoolean("extra_arg2");
            if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.QINGHOU)) {
                this.multiCamera = false;
            }
            this.fullCover = "1".equals(arguments.getString("is_camera_full_cover", ""));
            this.pickIconRes = this.fullCover ? R.drawable.akh : R.drawable.aki;
            this.cropSetting = arguments.getString("crop");
            // Falls back to "" when nothing was picked before, which leaves flag2 false below.
            final String lastPath = CommonSharedPrefs.getString("sp_camera_config", this.activity, "key_last_select_PIC", "");
            // Runs after extraType is read, since the multi-face icon depends on it.
            updatePickIcon();
            String pathFromUri = UriResolver.resolvePath(this.activity, Uri.parse(lastPath));
            // flag2 means a previously picked picture still resolves to a valid path; flag3 below
            // means the gallery's newest photo is valid.
            boolean flag2 = !lastPath.isEmpty() && PhotoPathHelper.isPathValid(pathFromUri);
            String lastPhoto = FileUtils.getLastPhoto(this.activity);
            boolean flag3 = lastPhoto != null && !lastPhoto.isEmpty() && PhotoPathHelper.isPathValid(lastPhoto);
            // Two routes lead into grow-old mode: a grow_old_page source, or the extra_arg3
            // argument; both force the front camera and 4:3, but only this one shows the
            // multi-camera indicator and it logs fun_unlock_guide instead of fun_batch_unlock.
            if ("grow_old_page".equals(fromSource)) {
                this.useFrontCamera = true;
                this.growOldMode = true;
                this.bottomLayout.setMultiCameraIndicateShow(this.multiCamera);
                this.bottomLayout.setGrowOldUI(true);
                this.bottomLayout.setAlbumButton(this.fromGrowOldPage && flag3, () -> {
                    this.launchCameraPicker();
                    StatsLogger.logUnlockEvent("photograph_page", "fun_unlock_guide", "album", null, null, this.growOldMode ? UnlockTypes.INSTANCE.getKey(this.extraType) : null);
                });
                // The recent button needs all three: a valid last pick, a grow-old caller page and
                // a valid newest photo.
                this.bottomLayout.setRecentButton(flag2 && this.fromGrowOldPage && flag3, () -> {
                    this.openAlbumPicker(lastPath);
                    StatsLogger.logUnlockEvent("photograph_page", "fun_unlock_guide", "album_recent", null, null, this.growOldMode ? UnlockTypes.INSTANCE.getKey(this.extraType) : null);
                });
                if (flag2) {
                    showRecentImage(lastPath);
                }
                this.cameraView.setActiveCropType(CropType.CROP_TYPE_4_3);
            } else {
                // Any other source leaves growOldMode false unless extra_arg3 is true.
                this.growOldMode = arguments.getBoolean("extra_arg3");
                if (this.growOldMode) {
                    this.useFrontCamera = true;
                    this.bottomLayout.setGrowOldUI(true);
                    this.bottomLayout.setAlbumButton(this.fromGrowOldPage && flag3, () -> {
                        this.launchCameraPicker();
                        StatsLogger.logUnlockEvent("photograph_page", "fun_batch_unlock", "album", null, null, this.growOldMode ? UnlockTypes.INSTANCE.getKey(this.extraType) : null);
                    });
                    this.bottomLayout.setRecentButton(flag2 && this.fromGrowOldPage && flag3, () -> {
                        this.openAlbumPicker(lastPath);
                        StatsLogger.logUnlockEvent("photograph_page", "fun_batch_unlock", "album_recent", null, null, this.growOldMode ? UnlockTypes.INSTANCE.getKey(this.extraType) : null);
                    });
                    if (flag2) {
                        this.showRecentImage(lastPath);
                    }
                    this.cameraView.setActiveCropType(CropType.CROP_TYPE_4_3);
                }
            }
        }
    }

    public final void updatePickIcon() {
        // Returns when the icon is not bound yet; onCreateContent binds it before readArguments
        // calls this.
        if (this.pickIcon == null) {
            return;
        }
        // The multi-face icon takes priority over pickIconRes.
        if ("multi_face_fusion".equals(this.extraType)) {
            this.pickIcon.setImageResource(R.drawable.akg);
        } else {
            this.pickIcon.setImageResource(this.pickIconRes);
        }
    }

    public String extraType;

    public final void showRecentImage(String lastSelectedPic) {
        // Glide ties the load to the activity; the hint is hidden 5 s later only if the activity
        // is neither finishing nor destroyed by then, since the delayed runnable can outlive it.
        Glide.with(this.activity).load(lastSelectedPic).centerCrop().into(recentImage);
        recentHint.postDelayed(() -> {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                recentHint.setVisibility(View.GONE);
            }
        }, 5000);
    }

    public void onPhotoSaved(String path, int width, int height) {
        if (helper != null) {
            // helper is null between pause and resume, so a photo saved then is not handed on.
            helper.setPhotoPath(path);
        }
        loadThumbnail(path, true);
        loadAlbumThumb();
        // Re-enables brightness drags and edge swipes that were blocked since takePicture.
        ready = true;
    }

    public final void logLegacyCaptureParams(int width, int height, Bundle cameraParams) {
        // Called with the Camera2 event data bundle from logCaptureParams; the display rotation is
        // added to it and to the second bundle.
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        cameraParams.putString("rotation_s", String.valueOf(rotation));
        cameraParams.putInt("width_l", width);
        cameraParams.putInt("height_l", height);
        cameraParams.putString("from_source_s", "main");
        // Integer division gives whole 200 ms steps, e.g. 1,050 ms after the shutter gives 5.
        long shutterTimeNoMatch = (System.currentTimeMillis() - shutterStartTime) / 200;
        cameraParams.putLong("take_l", shutterTimeNoMatch);
        cameraParams.putString("camera_face_s", cameraView.getActiveCamera() ? "1" : "0");
        cameraParams.putInt("filter_id_l", defaultItem.filterId);
        cameraParams.putInt("timer_l", CameraConfig.getInstance().getTimer());
        cameraParams.putString("crop_s", CropType.toTag(CameraConfig.getInstance().getCropType()));
        cameraParams.putString("camera_api_s", "2");
        cameraParams.putString("mode_s", modeName);
        EventReporter.report(67240053, cameraParams);
        // The second event carries a smaller set of fields with the same rotation, time and mode.
        Bundle bundle = new Bundle();
        bundle.putString("rotation_s", String.valueOf(rotation));
        bundle.putLong("take_l", shutterTimeNoMatch);
        bundle.putInt("camera_face_l", cameraView.getActiveCamera() ? 1 : 0);
        bundle.putString("camera_api_s", "2");
        bundle.putString("mode_s", modeName);
        bundle.putString("model_s", "fast");
        bundle.putString("flow_s", "default");
        EventReporter.report(84043125, bundle);
    }

    @Override
    public void onCameraReady() {
        // Repeats the immediate branch of takePhoto; the timestamps are taken before takePicture
        // so take_l measures from this call.
        BrightnessState.lastCaptureTime = System.currentTimeMillis();
        shutterStartTime = System.currentTimeMillis();
        cameraView.takePicture(uri);
        ready = false;
        // The controls hidden for the countdown are shown again once the shot is taken.
        updateControlsVisibility();
    }

    /**
     * false from each takePicture call until onPhotoSaved or onFragmentResume sets it back.
     */
    public boolean ready = true;

    @Override
    public void takePhoto() {
        // Nothing happens before bindViews has bound the capture button.
        if (captureButton == null) {
            return;
        }
        // A press during a countdown cancels it, restores the controls and returns before stats
        // are logged.
        if (captureButton.isBusy()) {
            captureButton.reset();
            updateControlsVisibility();
            return;
        }
        int timer = CameraConfig.getInstance().getTimer();
        // Timer 0 shoots at once; any other value starts the capture button's countdown with that
        // timer value and hides the controls meanwhile.
        if (timer == 0) {
            BrightnessState.lastCaptureTime = System.currentTimeMillis();
            shutterStartTime = System.currentTimeMillis();
            cameraView.takePicture(uri);
            ready = false;
        } else {
            captureButton.startCountdown(timer);
            hideControls();
        }
        // Multi-camera mode lasts for one shutter press; the field and the AlbumActivity static
        // flag are cleared together with the indicator.
        if (multiCamera) {
            multiCamera = false;
            AlbumActivity.multiCameraActive = false;
            bottomLayout.setMultiCameraIndicateShow(false);
        }
        StatsLogger.logAction("camera_filter", "shutter", null);
        showNoticeTip();
    }

    public final void hideControls() {
        // Grow-old mode uses INVISIBLE so its views keep their layout space, while normal mode
        // removes them with GONE; in both modes only the shutter button stays visible in the
        // bottom bar.
        if (growOldMode) {
            topMenuLayout.setVisibility(View.INVISIBLE);
            pickIcon.setVisibility(View.INVISIBLE);
            bottomMaskView.setVisibility(View.INVISIBLE);
            helpButton.setVisibility(View.INVISIBLE);
            sideMenuView.setVisibility(View.GONE);
        } else {
            topMenuLayout.setVisibility(View.GONE);
            pickIcon.setVisibility(View.GONE);
            bottomMaskView.setVisibility(View.GONE);
            helpButton.setVisibility(View.GONE);
            sideMenuView.setVisibility(View.INVISIBLE);
        }
        focusRingView.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibilityWithoutTakePicBtn(View.INVISIBLE);
    }

    public final void updateControlsVisibility() {
        // Undoes hideControls; normal mode keeps the grow-old views gone and shows the side menu,
        // or the top menu in its place under XINLV.
        if (growOldMode) {
            topMenuLayout.setVisibility(View.VISIBLE);
            pickIcon.setVisibility(View.VISIBLE);
            bottomMaskView.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.VISIBLE);
            sideMenuView.setVisibility(View.GONE);
        } else {
            topMenuLayout.setVisibility(View.GONE);
            pickIcon.setVisibility(View.GONE);
            bottomMaskView.setVisibility(View.GONE);
            helpButton.setVisibility(View.GONE);
            if (!EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
                sideMenuView.setVisibility(View.VISIBLE);
            } else {
                topMenuLayout.setVisibility(View.VISIBLE);
            }
        }
        focusRingView.setVisibility(View.VISIBLE);
        // With noSetting the bottom bar stays as it was, so controls hidden by a countdown do not
        // come back.
        if (!noSetting) {
            bottomLayout.setVisibilityWithoutTakePicBtn(View.VISIBLE);
        }
    }

    @Override
    public void onCameraOff() {
        // Closes the side menu so it isn't left open when the camera goes off.
        sideMenuView.close();
    }

    @Override
    public void onScaleGesture(int phase, ScaleGestureDetector detector) {
        // Pinches do nothing without a zoom renderer; phases 0, 1 and 2 map to begin, scale and
        // end, and other phases are ignored.
        ZoomRender zoomRender = cameraView.getZoomRender();
        if (zoomRender != null) {
            if (phase == 0) {
                zoomRender.onScaleBegin(detector);
            } else if (phase == 1) {
                zoomRender.onScale(detector);
            } else if (phase == 2) {
                zoomRender.onScaleEnd(detector);
            }
        }
    }

    @Override
    public void onCameraError() {
    }

    public void logCaptureParams(int width, int height) {
        Camera.Parameters cameraParams = cameraView.getCameraParameters();
        // The legacy Camera API path needs parameters; without them only a Camera2 camera with
        // event data is logged, as api "2", and otherwise nothing is logged.
        if (cameraParams == null) {
            if (cameraView.isCamera2()) {
                Bundle eventData = cameraView.getPhotoTakeEventData();
                if (eventData != null) {
                    logLegacyCaptureParams(width, height, eventData);
                    return;
                }
                return;
            }
            return;
        }
        Bundle cameraParamsBundle = new Bundle();
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        cameraParamsBundle.putString("rotation_s", String.valueOf(rotation));
        // Lock flags and the optional modes below are only added when the device reports support,
        // so the bundle may lack those keys.
        if (cameraParams.isAutoExposureLockSupported()) {
            cameraParamsBundle.putBoolean("auto_exposure_lock_b", cameraParams.getAutoExposureLock());
        }
        if (cameraParams.isAutoWhiteBalanceLockSupported()) {
            cameraParamsBundle.putBoolean("auto_white_balance_lock_b", cameraParams.getAutoWhiteBalanceLock());
        }
        cameraParamsBundle.putInt("exposure_compensation_index_l", cameraParams.getExposureCompensation());
        cameraParamsBundle.putFloat("exposure_compensation_step_d", cameraParams.getExposureCompensationStep());
        // Indices 0, 1 and 2 are the near, optimal and far distances of
        // Camera.Parameters.getFocusDistances.
        float[] focusDistances = new float[3];
        cameraParams.getFocusDistances(focusDistances);
        for (int i = 0; i < 3; i++) {
            // An infinite distance is stored as -100 so the event holds a finite number.
            if (focusDistances[i] == Float.POSITIVE_INFINITY) {
                focusDistances[i] = -100.0f;
            }
        }
        cameraParamsBundle.putFloat("focus_distance_far_index_d", focusDistances[2]);
        cameraParamsBundle.putFloat("focus_distance_near_index_d", focusDistances[0]);
        cameraParamsBundle.putFloat("focus_distance_optimal_index_d", focusDistances[1]);
        if (cameraParams.getSupportedAntibanding() != null) {
            cameraParamsBundle.putString("antibanding_s", cameraParams.getAntibanding());
        }
        if (cameraParams.getSupportedFlashModes() != null) {
            cameraParamsBundle.putString("flash_mode_s", cameraParams.getFlashMode());
        }
        cameraParamsBundle.putString("focus_mode_s", cameraParams.getFocusMode());
        if (cameraParams.getSupportedSceneModes() != null) {
            cameraParamsBundle.putString("scene_mode_s", cameraParams.getSceneMode());
        }
        if (cameraParams.getSupportedWhiteBalance() != null) {
            cameraParamsBundle.putString("white_balance_s", cameraParams.getWhiteBalance());
        }
        if (cameraParams.isZoomSupported()) {
            cameraParamsBundle.putInt("zoom_l", cameraParams.getZoom());
        }
        cameraParamsBundle.putFloat("focal_length_d", cameraParams.getFocalLength());
        cameraParamsBundle.putInt("width_l", width);
        cameraParamsBundle.putInt("height_l", height);
        cameraParamsBundle.putString("from_source_s", "main");
        // Each bundle reads the clock on its own, so the two take_l values can differ by one step.
        cameraParamsBundle.putLong("take_l", (System.currentTimeMillis() - shutterStartTime) / 200);
        cameraParamsBundle.putString("camera_face_s", cameraView.getActiveCamera() ? "1" : "0");
        cameraParamsBundle.putInt("filter_id_l", defaultItem.filterId);
        cameraParamsBundle.putInt("timer_l", CameraConfig.getInstance().getTimer());
        cameraParamsBundle.putString("crop_s", CropType.toTag(CameraConfig.getInstance().getCropType()));
        cameraParamsBundle.putString("camera_api_s", "1");
        cameraParamsBundle.putString("mode_s", modeName);
        EventReporter.report(67240053, cameraParamsBundle);
        // Logs an extra event only when the NewYearConfig switch is on.
        if (Boolean.TRUE.equals(NewYearConfig.INSTANCE.isEnabled())) {
            StatsLogger.logEvent("新人变年轻拍摄页", "立即拍摄", null);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("rotation_s", String.valueOf(rotation));
        bundle2.putLong("take_l", (System.currentTimeMillis() - shutterStartTime) / 200);
        bundle2.putInt("camera_face_l", cameraView.getActiveCamera() ? 1 : 0);
        bundle2.putString("camera_api_s", "1");
        bundle2.putString("mode_s", modeName);
        bundle2.putString("model_s", "fast");
        bundle2.putString("flow_s", "default");
        EventReporter.report(84043125, bundle2);
    }

    @Override
    public void onCameraStopped() {
    }

    @Override
    public void onPictureError(String message) {
    }

    public void loadThumbnail(String thumbPath, boolean animate) {
        // A null argument means the newest gallery photo; if there is none, the thumbnail is
        // hidden and made unclickable.
        this.thumbPath = thumbPath == null ? FileUtils.getLastPhoto(activity) : thumbPath;
        if (this.thumbPath != null) {
            // The load starts 300 ms later and is skipped if the activity is destroyed or
            // finishing by then, or when launched from the grow-old page.
            thumbView.postDelayed(() -> activity.runOnUiThread(() -> {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                        && activity.isDestroyed()) {
                    return;
                }
                if (activity.isFinishing())
                    return;
                if (this.fromGrowOldPage)
                    return;
                // Disk caching is off, so a file rewritten at the same path shows its new content.
                Glide.with(this.activity).asBitmap().load(this.thumbPath).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(new ThumbnailTarget(this, thumbView, animate));
            }), 300l);
        } else {
            thumbView.post(new Runnable() {
                @Override
                public void run() {
                    thumbView.setClickable(false);
                    thumbView.setImageDrawable(null);
                    thumbView.clearAnimation();
                    thumbView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onFragmentPause() {
        // The helper is released first, then a running countdown is cancelled so resume doesn't
        // find the button busy.
        if (helper != null) {
            helper.release();
            helper = null;
        }
        if (captureButton.isBusy()) {
            captureButton.reset();
            updateControlsVisibility();
        }
        cameraView.pausePreview();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // The preview is paused before the superclass pause and released after it.
        super.onFragmentPause();
        cameraView.releasePreview();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so touches are not consumed here.
        return false;
    }

    @Override
    public void onFragmentResume() {
        if (Boolean.TRUE.equals(NewYearConfig.INSTANCE.isEnabled())) {
            StatsLogger.logPageView("新人变年轻拍摄页", null, null);
        }

        // Page mode 3 in CameraConfig, and a menu manager left in mode 3, are both reset to 0
        // before the menu refreshes.
        if (CameraConfig.getInstance().getPageMode() == 3) {
            CameraConfig.getInstance().setPageMode(0);
        }
        if (menuManager != null) {
            if (menuManager.getMode() == 3 && menuManager.getListener() != null) {
                menuManager.getListener().setMode(0);
            }
            menuManager.refresh();
        }
        if (sideMenuView != null) {
            sideMenuView.onCancelled();
        }
        overlayView.setVisibility(View.INVISIBLE);
        // The preview is prepared before the superclass resume and resumed after the helper and
        // thumbnails are set up.
        cameraView.preparePreview();
        super.onFragmentResume();
        if (helper == null) {
            helper = new CaptureHelper(activity, this);
        }
        loadThumbnail(null, false);
        loadAlbumThumb();
        // Grow-old mode never enables the orientation listener, so its icons stay at the last
        // stored orientation.
        if (orientationListener != null && !growOldMode) {
            orientationListener.enable();
        }
        cameraView.resumePreview();
        String externalDir = TraceDirs.externalDir;
        // The trace file is copied only with a non-empty external dir, trace saving on in
        // CameraConfig, and debug enabled.
        if (externalDir != null && !externalDir.isEmpty() && CameraConfig.getInstance().isSaveTrace() && DebugFlags.debugEnabled) {
            saveTraceLog();
        }
        updateControlsVisibility();
        // Controls are restored and capture unblocked in case the fragment paused mid-capture.
        ready = true;
        if (isAutoShutter()) {
            helpButton.performClick();
        }
        // The current filter is pushed again 200 ms after resume.
        if (currentFilter != null && cameraView != null) {
            cameraView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFilter(currentFilter);
                }
            }, 200);
        }
    }

    public final void openAlbumPicker(String lastSelectedPic) {
        ((AlbumActivity) activity).openAlbum(lastSelectedPic, "come_from_album", "", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A granted storage permission makes the argument-derived state, including the recent and
        // album buttons, get read again.
        if (activity != null) {
            PermissionState state = PermissionRequester.get(activity).check("android.permission.WRITE_EXTERNAL_STORAGE");
            if (PermissionState.GRANTED == state) {
                readArguments();
            }
        }
        // 1640 is the request code that openDocumentTree uses. A picked tree is kept only when
        // DebugFlags.debugEnabled is set, and a cancelled pick marks the SD card invalid.
        if (requestCode == 1640) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (DebugFlags.debugEnabled) {
                    if (PhotoPathHelper.isUriValid(uri)) {
                        PhotoPathHelper.saveUri(uri.toString());
                        this.getHostContext().getContentResolver().takePersistableUriPermission(
                                android.net.Uri.parse(uri.toString()), Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        ToastUtils.show(activity, AppContext.getContext().getString(R.string.c9), Toast.LENGTH_LONG);
                    } else {
                        CameraConfig.getInstance().setSdCardValid(false);
                        ToastUtils.show(activity, AppContext.getContext().getString(R.string.c8), Toast.LENGTH_LONG);
                    }
                }
            } else {
                CameraConfig.getInstance().setSdCardValid(false);
                ToastUtils.show(activity, AppContext.getContext().getString(R.string.c8), Toast.LENGTH_LONG);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ToastUtils.showShort(activity, getString(R.string.y7));
        } else if (requestCode == 9000) {
            if (!growOldMode && !EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
                GuideHelper.showGuide(this.activity, 1);
            }
            if (!growOldMode && EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
                if (!FilterFactory.INSTANCE.getItems(1).isEmpty() && PrefsHelper.getBoolean("key_filter_guide_show", true)) {
                    cameraView.setCameraGuideEnable2(true);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept for every later call; the host must be a FragmentActivity or the
        // cast throws.
        this.activity = (FragmentActivity) context;
        // On narrow screens a stored 4:3 crop becomes 1:1 before any content is created.
        if (DisplayUtils.isNarrowScreen(context) && CameraConfig.getInstance().getCropType() == CropType.CROP_TYPE_4_3) {
            CameraConfig.getInstance().setCropType(CropType.CROP_TYPE_1_1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // noSetting stays false unless the host implements NoSettingHost.
        if (activity instanceof NoSettingHost) {
            noSetting = ((NoSettingHost) activity).isNoSetting();
        }
    }

    @Override
    public void onDestroy() {
        if (destroyable != null) {
            destroyable.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDeviceOrientationChanged(int degrees) {
        // Under XINLV orientation changes are ignored entirely.
        if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
            return;
        }
        cameraView.setOrientation(degrees);
        // An index of -1 means the degrees map to no known orientation, so only the camera view is
        // told the raw degrees.
        int index = DisplayUtils.toOrientationIndex(degrees);
        if (index != -1) {
            int angle = CropState.orientationAngles.get(index);
            applyOrientation(angle);
            cameraView.setIconOrientation(angle);
        }
    }

    // The swipe direction that switches filters depends on the current UI rotation.
    @Override
    public void onEdgeSwipe(int edgeDir) {
        // Swipes are ignored in grow-old mode, during a countdown, and between a capture and
        // onPhotoSaved.
        if (growOldMode) {
            return;
        }
        if (captureButton.isBusy()) {
            return;
        }
        if (!ready) {
            return;
        }
        // In portrait, direction 0 goes to the next filter and 1 to the previous; any other
        // direction switches camera unless the brightness bar is shown.
        if (orientation == 0) {
            if (edgeDir == 0) {
                hideFilterGuide();
                if (bottomLayout.isFilterListShown()) {
                    bottomLayout.nextFilter();
                } else {
                    bottomLayout.nextFilter();
                }
                focusRingView.hideBrightness();
            } else if (edgeDir == 1) {
                hideFilterGuide();
                if (bottomLayout.isFilterListShown()) {
                    bottomLayout.previousFilter();
                } else {
                    bottomLayout.previousFilter();
                }
                focusRingView.hideBrightness();
            } else if (!focusRingView.isBrightnessShown()) {
                cameraView.switchCamera();
                focusRingView.hideBrightness();
            }
        } else if (orientation == 90) {
            if (edgeDir == 2) {
                hideFilterGuide();
                if (bottomLayout.isFilterListShown()) {
                    bottomLayout.nextFilter();
                } else {
                    bottomLayout.nextFilter();
                }
                focusRingView.hideBrightness();
            } else if (edgeDir == 3) {
                hideFilterGuide();
                if (bottomLayout.isFilterListShown()) {
                    bottomLayout.previousFilter();
                } else {
                    bottomLayout.previousFilter();
                }
                focusRingView.hideBrightness();
            } else if (!focusRingView.isBrightnessShown()) {
                cameraView.switchCamera();
                focusRingView.hideBrightness();
            }
        } else if (orientation == -90) {
            if (edgeDir == 3) {
                hideFilterGuide();
                if (bottomLayout.isFilterListShown()) {
                    bottomLayout.nextFilter();
                } else {
                    bottomLayout.nextFilterMirrored();
                }
                focusRingView.hideBrightness();
            } else if (edgeDir == 2) {
                hideFilterGuide();
                if (bottomLayout.isFilterListShown()) {
                    bottomLayout.previousFilter();
                } else {
                    bottomLayout.previousFilterMirrored();
                }
                focusRingView.hideBrightness();
            } else if (!focusRingView.isBrightnessShown()) {
                cameraView.switchCamera();
                focusRingView.hideBrightness();
            }
        }
    }

    public void showNoticeTip() {
        // Called on every shutter press that isn't a cancel.
        GuideHelper.showNotice(activity);
    }

    public final void bindViews() {
        // Must run after setLayoutRes, as every lookup uses the inflated layout.
        cameraView = (CameraView) findView(R.id.g9);
        overlayView = findView(R.id.qo);
        topMenuLayout = (CameraTopMenuLayout2) findView(R.id.g7);
        pickIcon = (ImageView) findView(R.id.ap9);
        bottomMaskView = findView(R.id.azf);
        helpButton = findView(R.id.xg);
        bottomLayout = (CameraBottomLayout) findView(R.id.fr);
        focusRingView = (FocusRingView) findView(R.id.g0);
        thumbView = (ImageView) findView(R.id.g1);
        captureButton = (CaptureButton) findView(R.id.js);
        recentImage = (ImageView) findView(R.id.xt);
        albumThumb = (ImageView) findView(R.id.vg);
        recentHint = findView(R.id.a54);
        ViewGroup.LayoutParams buttonParams = captureButton.getLayoutParams();
        // The division comes first, so a 1,080 px preview width gives 360 * 4 = 1,440 and a 1,000
        // px width gives 333 * 4 = 1,332.
        buttonParams.height = PreviewLayout.getWidth(activity) / 3 * 4;
        captureButton.setLayoutParams(buttonParams);
        modeIcon = (ImageView) findView(R.id.uv);
        // QINGHOU uses a different side menu view and shows a mode icon that closes the activity;
        // other apps show the g6 side menu instead.
        if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.QINGHOU)) {
            sideMenuView = (SideMenuView) findView(R.id.g4);
            modeIcon.setVisibility(View.VISIBLE);
            modeIcon.setOnClickListener(v -> {
                if (java.util.Objects.equals(Boolean.TRUE, NewYearConfig.INSTANCE.isEnabled())) {
                    StatsLogger.logEvent("新人变年轻拍摄页", "拍摄页返回", null);
                }
                activity.finish();
            });
        } else {
            sideMenuView = (SideMenuView) findView(R.id.g6);
            sideMenuView.setVisibility(View.VISIBLE);
        }
        ratioHintView = findView(R.id.b2a);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 200 dp at density 2.625
        // gives 525.5 and so 525.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onMenuItemClicked(int menuItemClickType) {
        // 0 closes the activity, 1 opens this app's system details page, 2 opens the document-tree
        // picker and 3 opens SettingsActivity; other values do nothing.
        switch (menuItemClickType) {
            case 0:
                activity.finish();
                break;
            case 1:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // The settings page is started only when some activity can handle the intent.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                    break;
                }
                break;
            case 2:
                openDocumentTree();
                break;
            case 3:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;

            default:
                break;
        }
    }

    public final void openDocumentTree() {
        // Only runs with debug enabled; the result comes back to onActivityResult under 1640, and
        // an exception while starting the picker is caught and ignored.
        if (DebugFlags.debugEnabled) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                startActivityForResult(intent, 1640);
            } catch (Exception e) {
            }
        }
    }

    public interface Destroyable {
        /**
         * Called by onDestroy on whatever object was set in destroyable.
         */
        public void destroy();
    }

    public void loadAlbumThumb() {
        // The newest photo is read at once, but the load waits 300 ms and skips a finishing or
        // destroyed activity; nothing loads unless the view is bound and launched from the
        // grow-old page.
        String lastPhoto = FileUtils.getLastPhoto(activity);
        if (albumThumb != null && fromGrowOldPage) {
            albumThumb.postDelayed(() -> activity
                    .runOnUiThread(() -> {
                        if (activity.isDestroyed()) {
                            return;
                        }
                        if (activity.isFinishing())
                            return;
                        Glide.with(this.activity).load(lastPhoto).centerCrop().into(albumThumb);
                    }),
                    300);
        }
    }

    @TargetApi(19)
    public final void saveTraceLog() {
        try {
            // An empty internal trace.txt is created if missing, so the copy always has a source
            // file.
            File internal = new File(TraceDirs.internalDir, "trace.txt");
            if (!internal.exists()) {
                internal.createNewFile();
            }
            File external = new File(TraceDirs.externalDir, "trace.txt");
            PhotoPathHelper.copyFile(activity, internal.getAbsolutePath(), external.getAbsolutePath());
        } catch (Exception e) {
            // Only a PermissionException leads to the SD card dialog; other failures are ignored.
            if (e instanceof PermissionException) {
                showSdCardPermissionDialog();
            }
        }
    }

    public final void showSdCardPermissionDialog() {
        // The flag is cleared before the dialog is shown, so later failed copies don't show it
        // again until something sets it once more.
        if (!CameraConfig.getInstance().needsSdCardPermission()) {
            return;
        }
        CameraConfig.getInstance().setNeedsSdCardPermission(false);
        String title = getString(R.string.aaa);
        String content = getString(R.string.aa_);
        String leftBtnText = getString(R.string.hd);
        String rightBtnText = getString(R.string.agn);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        SdCardDialog dialog = SdCardDialog.newInstance(activity, title, content, 2, leftBtnText, rightBtnText, true, true);
        // The dialog reports back through onPermissionResult.
        dialog.setListener(this);
        dialog.show(fragmentManager, "sdCardPermissionDialog");
    }

    @Override
    public void onPermissionResult(boolean granted) {
    }

}
