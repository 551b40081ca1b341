/*
 * Exercises the camera screen inside AlbumActivity on Robolectric. Setup registers one back camera
 * and checks that the camera permission is the first thing requested. It then grants the
 * permission and pauses and resumes the activity, so the fragment in album_container is running.
 * pickMenuRow opens the side menu and clicks rows by their string resource, which is how the crop
 * and timer tests change CameraConfig. The shutter tests feed a hand-built NV21 frame through the
 * shadow camera's preview callback and wait for the saved thumbnail file. Others check the crop
 * mask height, the timer countdown and the settings entry.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.rouandroid.gprojects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    public ActivityController<AlbumActivity> controller;
    public AlbumActivity activity;
    /**
     * Looked up only after the resume and idle, so it is the fragment the screen shows once the
     * permission is granted.
     */
    public CameraFragment fragment;

    @Before
    public void setUp() {
        // The click guard's time is kept across tests; start each with no recent click.
        PermissionChecker2.lastTime = 0;
        // The device has one back camera, mounted at 90 degrees like a phone's.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        activity = controller.get();
        // A new user is asked for the camera; granting it resumes the screen.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        // Runs what the resume posted to the main looper before the fragment is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (CameraFragment) activity.getSupportFragmentManager().findFragmentById(R.id.album_container);
    }

    /**
     * Clicks every row whose text equals the string, not just the first. If no row matches,
     * nothing is clicked and the menu is left open from the button click.
     */
    public void pickMenuRow(int textRes) {
        fragment.sideMenuView.findViewById(R.id.camera_menu_button).performClick();
        String text = activity.getString(textRes);
        for (int i = 0; i < fragment.sideMenuView.rows.getChildCount(); i++) {
            android.widget.TextView row = (android.widget.TextView) fragment.sideMenuView.rows.getChildAt(i);
            // getText returns a CharSequence that may not be a String, so contentEquals compares
            // the characters, not the types.
            if (text.contentEquals(row.getText())) {
                row.performClick();
            }
        }
        // Lets work posted by the row click run before the caller asserts, such as the preview
        // being re-cropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shutterSavesSquarePhoto() throws Exception {
        pickMenuRow(R.string.camera_crop_square);
        fragment.bottomLayout.findViewById(R.id.camera_shutter).performClick();
        // The photo is the next preview frame (640x480 NV21, mid grey).
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        shadowOf(fragment.cameraView.camera).invokePreviewCallback(frame);
        // Waits up to ten seconds because the save finishes asynchronously. The path must also
        // name an existing file, so a path set before the file is written does not pass.
        TestUi.waitFor(10000, () -> fragment.thumbPath != null && new File(fragment.thumbPath).isFile());
        assertNotNull(fragment.thumbPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, since only the size is checked.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fragment.thumbPath, options);
        // Turned upright (480 wide), cropped 1:1, no larger than the screen.
        android.graphics.Point screen = DisplayUtils.getRealScreenSize();
        // The 640x480 frame turned upright is 480 wide; on a 320-wide screen the expected side
        // would be 320 instead.
        int side = Math.min(480, Math.min(screen.x, screen.y));
        assertEquals(side, options.outWidth);
        assertEquals(side, options.outHeight);
        // The thumbnail of the new photo opens the album.
        fragment.openSelectPage();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), album.getComponent().getClassName());
        // The album is opened with "photograph_page" as its source in the pending GalleryActivity
        // config.
        assertEquals("photograph_page", GalleryActivity.Companion.pendingConfig.source);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shutterKeepsPreviewTopForCrops() throws Exception {
        // The camera gives 1280x720 frames; their left 100 columns (the upright photo's top rows) are white, the rest black.
        Camera.Parameters params = fragment.cameraView.camera.getParameters();
        params.setPreviewSize(1280, 720);
        fragment.cameraView.camera.setParameters(params);
        // 1280*720*3/2 = 1382400 bytes, of which the first 921600 are 720 luma rows of 1280.
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 720; y++) {
            // Each luma row is first set to 16 (video-range black), then its first 100 bytes to
            // 235 (video-range white). The chroma bytes stay at 128.
            Arrays.fill(frame, y * 1280, y * 1280 + 1280, (byte) 16);
            Arrays.fill(frame, y * 1280, y * 1280 + 100, (byte) 235);
        }
        // The preview shows the frame's top at 3:4 and at 1:1 (the bottom is masked); the photo keeps that top.
        for (int crop : new int[] {R.string.camera_crop_photo, R.string.camera_crop_square}) {
            // Remembers the previous thumbnail, so the wait below needs a new path and not the one
            // left by the earlier crop.
            String before = fragment.thumbPath;
            // Resets the click guard before each shot, because the loop clicks the shutter twice
            // in one test.
            PermissionChecker2.lastTime = 0;
            pickMenuRow(crop);
            fragment.bottomLayout.findViewById(R.id.camera_shutter).performClick();
            shadowOf(fragment.cameraView.camera).invokePreviewCallback(frame);
            TestUi.waitFor(10000, () -> fragment.thumbPath != null && !fragment.thumbPath.equals(before) && new File(fragment.thumbPath).isFile());
            android.graphics.Bitmap photo = BitmapFactory.decodeFile(fragment.thumbPath);
            // The middle of the photo's top row must be white (red above 200), so the crop kept
            // the frame's left columns. The crop's name labels any failure.
            assertTrue(activity.getString(crop), android.graphics.Color.red(photo.getPixel(photo.getWidth() / 2, 0)) > 200);
        }
    }

    @Test
    public void cropModeRecropsPreview() {
        com.abc.camera.view.camera.CameraView view = fragment.cameraView;
        pickMenuRow(R.string.camera_crop_full);
        // Full crop leaves the preview unmasked.
        assertEquals(0, view.bottomMask.getLayoutParams().height);
        pickMenuRow(R.string.camera_crop_square);
        assertEquals(CropType.CROP_TYPE_1_1, CameraConfig.getInstance().getCropType());
        // At 1:1 the mask covers everything below a square as wide as the view; a 1080x1920 view
        // would give 1920 - 1080 = 840.
        assertEquals(view.getHeight() - view.getWidth(), view.bottomMask.getLayoutParams().height);
        // Rules out a zero-size view, where the equality above would also hold.
        assertTrue(view.bottomMask.getLayoutParams().height > 0);
    }

    @Test
    public void timerCountsDownThenShoots() {
        // Picking the row that reads "off" moves the timer to three seconds, as the next assertion
        // shows.
        pickMenuRow(R.string.camera_timer_off);
        assertEquals(3, CameraConfig.getInstance().getTimer());
        fragment.bottomLayout.findViewById(R.id.camera_shutter).performClick();
        // During the countdown the shutter button is busy and the camera stays in preview.
        assertTrue(fragment.captureButton.isBusy());
        assertEquals(com.abc.camera.view.camera.CameraView.STATE_PREVIEW, fragment.cameraView.getCameraState());
        // Advancing exactly the three timer seconds frees the button and starts the capture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(!fragment.captureButton.isBusy());
        assertEquals(com.abc.camera.view.camera.CameraView.STATE_CAPTURING, fragment.cameraView.getCameraState());
    }

    @Test
    public void menuOpensSettings() {
        fragment.sideMenuView.findViewById(R.id.camera_menu_button).performClick();
        // The settings row is clicked on the menu the button click just opened.
        fragment.sideMenuView.findViewById(R.id.camera_menu_settings).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }
}
