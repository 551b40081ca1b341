/*
 * Checks the AI result page fragment. It writes two PNGs of different widths and passes them as
 * Items, with a type, in the fragment's arguments. It then checks the rows, that the preview
 * starts on the first result and switches on a row click, and that back shows a confirm dialog
 * whose cancel keeps the activity and whose ok finishes it. Robolectric's native graphics mode
 * decodes the files for real, so bitmap widths can tell the previews apart.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rouandroid.gprojects.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The AI result page hosted in a plain FragmentActivity (no screen of the app hosts it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultPageTest {
    private FragmentActivity activity;

    /**
     * The height is fixed at 20 and only the width varies, so the width names the file: 30 for
     * cartoon, 40 for sketch.
     */
    private String picture(String name, int width) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private int shownWidth(ResultListView list) {
        // Assumes the preview holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) list.preview.getDrawable()).getBitmap().getWidth();
    }

    private Dialog pressBack(ResultPageFragment fragment) {
        // Calls the fragment's back handler directly, then drains the looper so the dialog is
        // shown before it is looked up.
        fragment.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void listsItsResultsAndAsksBeforeLeaving() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        // The container needs an id for the fragment transaction to target.
        box.setId(View.generateViewId());
        activity.setContentView(box);
        ArrayList<Item> results = new ArrayList<>();
        results.add(new Item("Cartoon", picture("cartoon.png", 30)));
        results.add(new Item("Sketch", picture("sketch.png", 40)));
        Bundle args = new Bundle();
        args.putString("extra_type", "magic_face");
        args.putParcelableArrayList("extra_data", results);
        ResultPageFragment fragment = new ResultPageFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commitNow();
        // Lets any work the fragment posts on creation run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        ResultListView list = fragment.resultList;
        assertEquals(2, list.rows.getChildCount());
        assertEquals("Sketch", ((TextView) list.rows.getChildAt(1)).getText().toString());
        // The preview starts on the first result, cartoon.png, which is 30 px wide.
        assertEquals(30, shownWidth(list));
        list.rows.getChildAt(1).performClick();
        assertEquals(40, shownWidth(list));

        pressBack(fragment).findViewById(R.id.confirm_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancel the activity must still be alive, so the ok press below is the step that
        // finishes it.
        assertFalse(activity.isFinishing());
        pressBack(fragment).findViewById(R.id.confirm_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
