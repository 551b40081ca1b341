/*
 * Runs PredictionFragment inside a bare FragmentActivity against a local face server, with native
 * graphics so bitmaps are really drawn and encoded. Each test writes two 200x200 PNGs and hands
 * their paths to the presenter. It then taps Generate, accepts the consent dialog and waits up to
 * 15 seconds for the progress view to hide. Finally it reads the message text and the presenter's
 * status and resultMap. All-white photos get no coloured box, and the second test expects them to
 * yield the y0 string and status 2.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rouandroid.gprojects.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.FaceServer;

/** The baby prediction screen hosted in a plain FragmentActivity, against the face server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyPredictionTest {
    private final FaceServer server = new FaceServer();
    private FragmentActivity activity;
    private PredictionFragment fragment;

    @Before
    public void start() throws Exception {
        server.start();
        // Android creates the manifest's providers when the app starts; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("tricks.host", server.url()).commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        // The container needs an id so the fragment transaction can place the fragment in it.
        box.setId(View.generateViewId());
        activity.setContentView(box);
        fragment = new PredictionFragment();
        // commitNow attaches the fragment synchronously, so requireView works as soon as setup
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commitNow();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String photo(String name, int faceColor) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (faceColor != Color.WHITE) {
            // The clip limits the second fill to an 80x100 box centred in the 200x200 image, drawn
            // over the white background.
            canvas.clipRect(60, 50, 140, 150);
            canvas.drawColor(faceColor);
        }
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getPath();
    }

    private String message() {
        return ((TextView) fragment.requireView().findViewById(R.id.prediction_message)).getText().toString();
    }

    /** Picks the two photos, taps Generate and agrees to the face service. */
    private void generate(String first, String second) throws Exception {
        fragment.presenter.setFirstPath(first);
        // Each path is set and awaited before the next, since the presenter stores it only after
        // some delay.
        waitFor(15000, () -> first.equals(fragment.presenter.firstPath));
        fragment.presenter.setSecondPath(second);
        waitFor(15000, () -> second.equals(fragment.presenter.secondPath));
        fragment.requireView().findViewById(R.id.prediction_start).performClick();
        // Tapping Generate first shows a consent AlertDialog, and only its positive button lets
        // the request go out.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Progress hiding marks the end of generation, whether it produced faces or an error.
        waitFor(15000, () -> fragment.requireView().findViewById(R.id.prediction_progress).getVisibility() == View.GONE);
    }

    @Test
    public void twoParentPhotosGiveTheBabyFaces() throws Exception {
        generate(photo("mum.png", Color.RED), photo("dad.png", Color.BLUE));
        assertEquals("", message());
        assertEquals(0, fragment.presenter.status);
        // resultMap holds a saved, non-empty file path under each coefficient key, -1 and 1, plus
        // an entry under tPath.
        for (String coeff : new String[]{"-1", "1"}) {
            String saved = fragment.presenter.resultMap.get(coeff);
            assertNotNull(saved);
            assertTrue(new File(saved).length() > 0);
        }
        assertNotNull(fragment.presenter.resultMap.get("tPath"));
    }

    @Test
    public void photosWithoutFacesShowTheGenerationError() throws Exception {
        generate(photo("wall.png", Color.WHITE), photo("sky.png", Color.WHITE));
        // Only the message's first line is compared with the y0 string.
        assertEquals(activity.getString(R.string.y0), message().split("\n")[0]);
        assertEquals(2, fragment.presenter.status);
        assertTrue(fragment.presenter.resultMap.isEmpty());
    }

    @Test
    public void faceCropScaleFitsTheImageHeight() {
        // A face of half-size 200 centred in a 1000x500 image: 1.3 would reach 10 pixels past the top and bottom, 1.2 fits.
        assertEquals(1.2f, fragment.presenter.findFitScale(1000, 500, 200f, 500f, 250f), 0.001f);
    }
}
