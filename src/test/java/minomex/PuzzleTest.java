/*
 * Exercises the two puzzle screens, PuzzleActivity and PuzzleActivityV2, against a fake gallery.
 * setUp writes ten small PNGs to a temporary folder, serves their paths through a content provider
 * under the "media" authority and grants read permission. Each test opens a screen, finds its
 * photo grid by walking the views and picks photos by clicking rows. It then waits for the
 * screen's decodes and checks that the editor opens with the picked paths, their count, type,
 * theme and version, and shows a collage. Other tests cover the limit toast, a photo unpicked
 * before its decode, and asking for permission through the app's settings screen.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The gallery as MediaStore serves it: the paths of the images in the test's folder. */
    public static class Gallery extends ContentProvider {
        /**
         * The list is static because Robolectric creates the provider itself. setUp clears and
         * refills it.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row holds only the path, so the row matches only a one-column projection.
            // MatrixCursor.addRow throws when the value count differs from the column count.
            // Selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        /**
         * Writes and type lookups are not needed by the screens, so these do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the list so each test starts with exactly its own ten paths.
        Gallery.paths.clear();
        for (int i = 0; i < 10; i++) {
            File file = folder.newFile("p" + i + ".png");
            // Writes an 8x8 black RGB PNG through the JVM's ImageIO, so every path points to a
            // real, decodable image.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            Gallery.paths.add(file.getAbsolutePath());
        }
        // "media" is the MediaStore authority, so the screens' MediaStore queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Granting both permissions covers whichever one the screen checks on the running SDK
        // level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Searches depth first and returns the first visible RecyclerView whose grid-ness matches the
     * flag, or null. Only the view's own visibility is checked, not its parents'. A RecyclerView
     * that does not match is still searched through.
     */
    private static RecyclerView find(View view, boolean grid) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE
                && (((RecyclerView) view).getLayoutManager() instanceof GridLayoutManager) == grid) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), grid);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView grid(Activity activity) {
        // Looks only under the photo_display view.
        return find(activity.findViewById(R.id.photo_display), true);
    }

    /**
     * Clicks the first count adapter positions. findViewHolderForAdapterPosition returns null for
     * rows that are not bound, so those positions must already be laid out. The looper is drained
     * after each click so that its handlers run.
     */
    private static void pick(RecyclerView grid, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks and unpicks photo 2 with no looper turn between, so its decode is still queued, then picks photo 1. */
    private static void pickFirstAfterUnpickingSecondBeforeItsDecode(Activity activity) throws Exception {
        View unpicked = grid(activity).findViewHolderForAdapterPosition(1).itemView;
        unpicked.performClick();
        unpicked.performClick();
        // The looper turns only after both clicks, so the decode queued by the first click runs
        // after the unpick.
        shadowOf(Looper.getMainLooper()).idle();
        pick(grid(activity), 1);
        waitForDecodes(activity, 1);
    }

    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // The screen is started with an explicit intent. The test then waits for the grid, because
        // photos load asynchronously.
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        waitFor(() -> grid(activity) != null);
        return activity;
    }

    /** Waits until the screen has decoded the picked photos: it hands on only decoded ones. */
    private static void waitForDecodes(Activity activity, int photos) throws Exception {
        // Reads the private photoPaths field. The list object is fetched once, so the wait relies
        // on the screen changing that same list rather than replacing it.
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("photoPaths");
        field.setAccessible(true);
        List<?> decoded = (List<?>) field.get(activity);
        waitFor(() -> decoded.size() == photos);
    }

    private void assertOpensEditor(Activity activity, int photos, String version) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        // The screens hand photos on in the order their decodes finish.
        assertEquals(new HashSet<>(Gallery.paths.subList(0, photos)), new HashSet<>(intent.getStringArrayListExtra("photo_path")));
        // piece_size equals the number of photos handed on.
        assertEquals(photos, intent.getIntExtra("piece_size", 0));
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals(0, intent.getIntExtra("theme_id", -1));
        assertEquals(version, intent.getStringExtra("version"));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // Building the editor from the same intent checks that it can actually draw the collage.
        assertNotNull(((ImageView) editor.findViewById(R.id.editor_collage)).getDrawable());
    }

    @Test
    public void v1ListsTheGalleryPhotos() throws Exception {
        // Ten grid items, one per gallery path.
        assertEquals(10, grid(open(PuzzleActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void v1PickPastTheLimitShowsTheLimitMessage() throws Exception {
        PuzzleActivity activity = open(PuzzleActivity.class);
        // Picks all ten. Only the last toast is checked, so the test asserts that the limit is
        // reached at or before the tenth pick, not at which one.
        pick(grid(activity), 10);
        assertEquals(activity.getString(R.string.already_reached_limit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v1LayoutTapOpensEditorWithPhotosAndLayout() throws Exception {
        PuzzleActivity activity = open(PuzzleActivity.class);
        pick(grid(activity), 2);
        waitForDecodes(activity, 2);
        RecyclerView layouts = activity.findViewById(R.id.puzzle_list);
        waitFor(() -> layouts.getAdapter().getItemCount() > 0);
        // Drains the looper so the layout rows are bound before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The list offers as many layouts as LayoutFactory makes for two photos.
        assertEquals(LayoutFactory.create(2).size(), layouts.getAdapter().getItemCount());
        layouts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpensEditor(activity, 2, "v1");
    }

    @Test
    public void v1PhotoUnpickedBeforeItsDecodeIsNotHandedOn() throws Exception {
        PuzzleActivity activity = open(PuzzleActivity.class);
        pickFirstAfterUnpickingSecondBeforeItsDecode(activity);
        RecyclerView layouts = activity.findViewById(R.id.puzzle_list);
        waitFor(() -> layouts.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        layouts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only the photo at position 0 may reach the editor.
        assertOpensEditor(activity, 1, "v1");
    }

    @Test
    public void v2ListsTheGalleryPhotos() throws Exception {
        assertEquals(10, grid(open(PuzzleActivityV2.class)).getAdapter().getItemCount());
    }

    @Test
    public void v2PickPastTheLimitShowsTheLimitMessage() throws Exception {
        PuzzleActivityV2 activity = open(PuzzleActivityV2.class);
        pick(grid(activity), 10);
        assertEquals(activity.getString(R.string.already_reached_limit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v2NextOpensEditorWithPhotosAndLayout() throws Exception {
        PuzzleActivityV2 activity = open(PuzzleActivityV2.class);
        TextView count = activity.findViewById(R.id.tv_selected_sheets);
        // Each photo joins the selection once decoded: pick the next only then, so the order holds.
        for (int i = 0; i < 3; i++) {
            grid(activity).findViewHolderForAdapterPosition(i).itemView.performClick();
            String picked = String.valueOf(i + 1);
            // The count text is a CharSequence, hence contentEquals. picked is a fresh variable on
            // each pass so the lambda can capture it.
            waitFor(() -> picked.contentEquals(count.getText()));
        }
        assertEquals("3", count.getText().toString());
        activity.findViewById(R.id.tv_next_step).performClick();
        assertOpensEditor(activity, 3, "v2");
    }

    @Test
    public void v2PhotoUnpickedBeforeItsDecodeIsNotHandedOn() throws Exception {
        PuzzleActivityV2 activity = open(PuzzleActivityV2.class);
        TextView count = activity.findViewById(R.id.tv_selected_sheets);
        pickFirstAfterUnpickingSecondBeforeItsDecode(activity);
        // The unpicked photo never joined the selection, so the count stays at one.
        assertEquals("1", count.getText().toString());
        activity.findViewById(R.id.tv_next_step).performClick();
        assertOpensEditor(activity, 1, "v2");
    }

    @Test
    public void withoutPermissionAsksInSettingsThenLoadsOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        PuzzleActivityV2 activity = Robolectric.buildActivity(PuzzleActivityV2.class).setup().get();
        // With permission denied, the screen starts the app's settings page for a result instead
        // of loading photos.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, asked.getAction());
        assertNull(grid(activity));
        // Only READ_MEDIA_IMAGES is granted back; READ_EXTERNAL_STORAGE stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Returns the result for the same intent, which the screen treats as the way back from
        // settings.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        waitFor(() -> grid(activity) != null);
        assertEquals(10, grid(activity).getAdapter().getItemCount());
    }
}
