/*
 * Drives a reward-gated feature in a Robolectric FragmentActivity from setup to unlock. Setup
 * writes a 100x100 white PNG with one black centre pixel to the cache dir and passes its path
 * under "key_str". It adds the fragment and waits until TestUi.find locates a "Close" view under
 * the content root. Feature reads its arguments and loads the image when created, keeps the
 * blurred bitmap it is handed, and sets up the reward ad once the image is ready. Its flags record
 * whether a reward was earned and whether the ad closed. The two tests differ only in whether the
 * clock runs through the ad's play time before Close is clicked.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static minomex.TestUi.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A feature behind the reward gate, hosted in a plain FragmentActivity, against the GroMore stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseRewardFragmentTest {
    /** The feature: shows the blurred photo, offers the reward video once the photo is ready. */
    public static class Feature extends BaseRewardFragment {
        /**
         * Last blurred bitmap handed to the feature; setup reads its width and centre pixel.
         */
        Bitmap shown;
        /**
         * Set only by onRewardEarned, so it alone tells a full watch from an early close.
         */
        boolean unlocked;
        /**
         * Set by onRewardClosed; both tests expect it, whether or not the reward was earned.
         */
        boolean closed;

        @Override public void onCreated(Bundle savedInstanceState) {
            readArguments();
            loadAsync();
        }
        /**
         * Passes the download result through unchanged, so a successful download counts as a
         * passed check.
         */
        @Override public boolean onCheckResult(boolean downloadsResult) { return downloadsResult; }
        @Override public void showBlurredBitmap(Bitmap blurred) { shown = blurred; }
        @Override public void onImageReady() { setupRewardAd(); }
        @Override public void onAdLoaded() { }
        @Override public void onRewardImpression() { }
        @Override public void onRewardClosed() { closed = true; }
        @Override public void onRewardFailed() { }
        @Override public void onRewardEarned() { unlocked = true; }
    }

    private FragmentActivity activity;
    private Feature feature;
    private View close;

    @Before
    public void showTheRewardVideo() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.WHITE);
        // After blurring, this lone black pixel takes in some of its white neighbours, so its red
        // channel rises above zero, which setup checks at the end.
        photo.setPixel(50, 50, Color.BLACK);
        File file = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        feature = new Feature();
        Bundle args = new Bundle();
        args.putString("key_str", file.getPath());
        feature.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), feature).commitNow();
        // The assignment inside the condition keeps the found view in the field, so the tests can
        // click it.
        waitFor(() -> (close = find(activity.findViewById(android.R.id.content), "Close")) != null);
        assertNotNull(close);
        // the photo shows blurred until the feature unlocks
        assertEquals(100, feature.shown.getWidth());
        assertTrue(Color.red(feature.shown.getPixel(50, 50)) > 0);
    }

    @Test
    public void aVideoWatchedToItsEndUnlocksTheFeature() {
        // Runs the main looper through the ad's full play time, GMRewardAd.PLAY_MILLIS, before
        // Close is clicked, so the reward is earned first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.PLAY_MILLIS));
        close.performClick();
        assertTrue(feature.unlocked);
        assertTrue(feature.closed);
    }

    @Test
    public void closingTheVideoEarlyDoesNotUnlock() {
        // No time passes before the click, so the video ends before its play time and no reward is
        // earned.
        close.performClick();
        assertFalse(feature.unlocked);
        assertTrue(feature.closed);
    }
}
