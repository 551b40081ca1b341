/*
 * Opens the settings screen and follows its rows into the activity or dialog each one starts:
 * about, policy and feedback pages, cache clearing, phone sign-in and logout, the privacy-consent
 * switch, and the gallery in its listing and edit-pick forms. tapAndOpen is the shared step. It
 * clicks a row, drains the main looper, checks the class of the next started intent, and builds
 * that activity from the intent, because Robolectric only records started activities. Photos is a
 * ContentProvider mounted under the media store authority, so the gallery reads exactly the paths
 * a test inserts. The last test exercises AdListController's index shifting directly, without UI.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.credit.account.login.LoginAccount;
import cn.credit.account.login.PhoneLoginActivity;

import com.rouandroid.gprojects.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void resetClickGuard() {
        // Row taps are debounced against this static timestamp, which keeps its value from earlier
        // tests. Without the reset, a test's first tap could be dropped.
        PermissionChecker2.lastTime = 0;
    }

    private SettingsActivity settings() {
        // Each call builds and resumes a new SettingsActivity, so no state carries over between
        // calls.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps the row and starts, as Android would, the activity it asked for. */
    private <T extends Activity> T tapAndOpen(Activity from, int rowId, Class<T> expected) {
        from.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns. A later tapAndOpen on the same
        // activity therefore sees only the intent from its own tap.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aboutRowShowsTheVersion() {
        AboutActivity about = tapAndOpen(settings(), R.id.abd, AboutActivity.class);
        // The text of view b1c is compared verbatim with the expected version string.
        assertEquals("1.2.1.101.1001", ((TextView) about.findViewById(R.id.b1c)).getText().toString());
    }

    @Test
    public void policyRowOpensDetailAndFeedbackRowLoadsItsUrl() {
        SettingsActivity activity = settings();
        tapAndOpen(activity, R.id.abv, DetailActivity.class);
        // The second tap in the same test comes right after the first, so the debounce time is
        // reset again before it.
        PermissionChecker2.lastTime = 0;
        DetailActivity feedback = tapAndOpen(activity, R.id.abo, DetailActivity.class);
        WebView web = feedback.findViewById(R.id.detail_web);
        // The feedback page must load FeatureFlags.getSurveyUrl() in its WebView and show string
        // mk as its title.
        assertEquals(FeatureFlags.getSurveyUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.mk), ((TextView) feedback.findViewById(R.id.detail_title)).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        SettingsActivity activity = settings();
        // A 4096-byte file in a subfolder gives the cache a non-zero size. The later zero-size
        // check then shows that nested folders are emptied too.
        File cached = new File(activity.getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        activity.loadCacheSize();
        String before = CacheUtils.getCacheSizeText(activity);
        // The label is not filled at once after loadCacheSize, so the test polls until it matches
        // the text CacheUtils computes.
        waitFor(2000, () -> before.equals(activity.cacheSizeText.getText().toString()));
        assertEquals(before, activity.cacheSizeText.getText().toString());

        activity.findViewById(R.id.a40).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClearCacheDialogFragment dialog = (ClearCacheDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ClearCacheDialogFragment");
        dialog.getView().findViewById(R.id.clear_cache_confirm).performClick();
        // Confirming in the dialog deletes the file and relabels the row. The wait ends only when
        // the file is gone and the label differs from the old size.
        waitFor(2000, () -> !cached.exists() && !before.equals(activity.cacheSizeText.getText().toString()));

        assertFalse(cached.exists());
        // The folder must measure zero, and the label must match a fresh computation of the size
        // text.
        assertEquals(0, CacheUtils.sizeOf(activity.getCacheDir()));
        assertEquals(CacheUtils.getCacheSizeText(activity), activity.cacheSizeText.getText().toString());
    }

    @Test
    public void accountRowSignsInThroughPhoneLoginAndLogsOut() {
        SettingsActivity activity = settings();
        TextView account = activity.findViewById(R.id.abq);
        // Signed out, the account row shows string sm and row ac3 is hidden.
        assertEquals(activity.getString(R.string.sm), account.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ac3).getVisibility());

        PhoneLoginActivity login = tapAndOpen(activity, R.id.abq, PhoneLoginActivity.class);
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(buttons, "Sign in", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the first view with the text "Sign in" signs in and finishes the login page
        // straight away.
        buttons.get(0).performClick();
        assertTrue(login.isFinishing());

        // The signed-in state is checked on a newly built SettingsActivity: the account row reads
        // su and ac3 becomes visible.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        account = activity.findViewById(R.id.abq);
        assertEquals(activity.getString(R.string.su), account.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ac3).getVisibility());
        // Row ac3 must open WithdrawAccountActivity.
        tapAndOpen(activity, R.id.ac3, cn.credit.account.login.WithdrawAccountActivity.class);

        // Tapping the account row while signed in opens logoutDialog. Confirming signs out, sets
        // the same row back to sm, hides ac3 and removes the dialog.
        account.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LogoutAccountBottomDialogFragment dialog = activity.logoutDialog;
        dialog.getView().findViewById(R.id.logout_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginAccount.isLoggedIn(activity));
        assertEquals(activity.getString(R.string.sm), account.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ac3).getVisibility());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void privacySwitchAsksBeforeItWithdrawsConsent() {
        // Start-up inits consent on a genuine install; under the test the tamper check stops it first.
        ConsentManager.init(RuntimeEnvironment.getApplication());
        // Consent is accepted first, so the switch starts in the on state.
        PrivacyPolicy.accept(RuntimeEnvironment.getApplication());
        PrivacySettingsActivity privacy = tapAndOpen(settings(), R.id.abf, PrivacySettingsActivity.class);
        PermissionChecker2.lastTime = 0;

        privacy.findViewById(R.id.abj).performClick();
        // The tap alone only asks: consent stays accepted until confirm_ok is pressed in the
        // dialog, which is found by the tag string ale.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyPolicy.isAccepted());
        ConfirmDialog dialog = (ConfirmDialog) privacy.getSupportFragmentManager()
                .findFragmentByTag(privacy.getString(R.string.ale));
        dialog.getView().findViewById(R.id.confirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PrivacyPolicy.isAccepted());
    }

    /** The media store's images: the rows inserted through the ContentResolver. */
    public static class Photos extends ContentProvider {
        /**
         * Kept in insertion order; a duplicate insert adds a second entry.
         */
        final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type is reported. delete and update change nothing and return 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the DATA value is stored, and the given URI is returned unchanged.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts the photos into the media store and lets the gallery read it. */
    private static void mediaStore(String... paths) {
        // Creating the provider under MediaStore.AUTHORITY routes resolver calls on
        // EXTERNAL_CONTENT_URI to it. Granting GalleryActivity.readPermission() lets the gallery
        // query it.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryActivity.readPermission());
        for (String path : paths) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, path);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    @Test
    public void galleryListsThePhotosItIsGiven() {
        // Of the three inserted paths, only b.jpg and a.png are expected back, in insertion order;
        // a.gif is not among them.
        mediaStore("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.gif", "/sdcard/DCIM/Camera/a.png");
        GalleryActivity gallery = tapAndOpen(settings(), R.id.abm, GalleryActivity.class);

        java.util.List<String> paths = new java.util.ArrayList<>();
        for (Object item : gallery.adapter.getItems()) {
            // Entries of other classes, or MediaItems of any type other than 0, are skipped.
            if (item instanceof MediaItem && ((MediaItem) item).getType() == 0) {
                paths.add(((MediaItem) item).path);
            }
        }
        assertEquals(java.util.Arrays.asList("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.png"), paths);
    }

    @Test
    public void editRowOpensThePickedPhotoInTheEditor() throws Exception {
        // Real 8 by 8 PNGs are written so the editor can decode the one that is picked.
        File one = new File(RuntimeEnvironment.getApplication().getFilesDir(), "one.png");
        File two = new File(RuntimeEnvironment.getApplication().getFilesDir(), "two.png");
        for (File file : new File[]{one, two}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        mediaStore(one.getPath(), two.getPath());
        GalleryActivity gallery = tapAndOpen(settings(), R.id.abr, GalleryActivity.class);

        RecyclerView list = gallery.findViewById(R.id.gallery_list);
        TestUi.layOut(list, 1080, 1920);
        // In the edit form, position 0 holds a CameraViewHolder. The loop clicks the row whose
        // MediaItem path is two's.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof CameraViewHolder);
        for (int i = 0; i < gallery.adapter.getItemCount(); i++) {
            Object item = gallery.adapter.getItems().get(i);
            if (item instanceof MediaItem && two.getPath().equals(((MediaItem) item).path)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }

        // Picking finishes the gallery and starts EditorActivity. Its photo_path list holds only
        // the picked path, and the collage view gets a drawable.
        assertTrue(gallery.isFinishing());
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        assertEquals(java.util.Collections.singletonList(two.getPath()), editor.getIntent().getStringArrayListExtra("photo_path"));
        assertNotNull(((android.widget.ImageView) editor.findViewById(R.id.editor_collage)).getDrawable());
    }

    @Test
    public void removingAnAdRowShiftsTheAdPlacementsAfterIt() {
        AdListController controller = new AdListController();
        AdHolder first = new AdHolder(39, null);
        AdHolder second = new AdHolder(40, null);
        // Ads sit at rows 2 and 5. Removing row 2 drops the ad there, and the ad at 5 moves to 4
        // because one row before it is gone.
        controller.placements.put(2, first);
        controller.placements.put(5, second);
        controller.onItemRemoved(2);
        assertEquals(1, controller.getPlacementMap().size());
        assertEquals(second, controller.getPlacementMap().get(4));
    }
}
