/*
 * Drives the saved-image page under Robolectric and checks its first list row, the header, for
 * which image is shown and whether the remove-watermark entry is offered. setUp writes two
 * solid-color JPEGs of different sizes and launches the page with intent extras that point at
 * them. The tests cover sharing to a registered app, the reward-ad path that re-saves the unmarked
 * image, a purchase that ends canceled and leaves the watermark, and exposure logging for
 * materials loaded into the list. The static tap-debounce time in PermissionChecker2 is reset
 * before each launch, and tearDown closes the local VIP server when a test started one.
 */
package minomex;

import static minomex.TestUi.find;
import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.rouandroid.gprojects.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.VipServer;

/** The page shown after an image is saved, opened as the code opens it (its intent extras). */
@RunWith(RobolectricTestRunner.class)
public class SavedPageTest {
    /**
     * The watermarked image the page opens with. It is 30 by 20 pixels, so a shown width of 30
     * identifies it.
     */
    private File saved;
    /**
     * The cached unmarked image, 40 by 40. Its byte length is what the re-saved file is compared
     * against.
     */
    private File original;
    private SavedPageActivity activity;
    /**
     * Set only by the purchase test; it stays null in every other test, which is why tearDown
     * checks it.
     */
    private VipServer server;

    @Before
    public void setUp() throws Exception {
        // AppSdk is given the application context before the activity is built, so the page's code
        // finds it during creation.
        AppSdk.initContext(RuntimeEnvironment.getApplication());
        PermissionChecker2.lastTime = 0; // the share taps' debounce keeps the time of other tests' taps
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // the saved image carries the watermark; the cached original has none (told apart by size)
        saved = writeImage(new File(dir, "saved.jpg"), 30, 20, Color.RED);
        original = writeImage(new File(dir, "original.jpg"), 40, 40, Color.GREEN);
        // Sent as the "extra_statistic" extra with its source field set to "camera".
        AdSessionHost statistic = new AdSessionHost();
        statistic.source = "camera";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPageActivity.class)
                .putExtra("image_path", saved.getPath())
                .putExtra("no_market_original_bitmap_cache_file_path", original.getPath())
                .putExtra("extra_statistic", statistic);
        ActivityController<SavedPageActivity> controller = Robolectric.buildActivity(SavedPageActivity.class, intent);
        // setup() drives the activity through create, start and resume. The idle that follows runs
        // work the page posted during those steps, so the list and its header are populated before
        // any test reads them.
        activity = controller.setup().get();
        idle();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
    }

    /**
     * Fills a bitmap with one color and writes it as a JPEG at quality 90. The tests tell the
     * files apart by pixel size and byte length, not by color.
     */
    private static File writeImage(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper without advancing the clock, so
        // delayed tasks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View header() {
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // A RecyclerView has no attached children until it has been measured and laid out, so
        // findViewByPosition(0) needs this layout pass at 1080 by 1920.
        TestUi.layOut(list, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }

    private Bitmap shownImage() {
        ImageView image = header().findViewById(R.id.iv_saved_image);
        // The cast assumes the image view holds a BitmapDrawable; any other drawable type fails
        // the test with a ClassCastException.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Opens the remove-watermark dialog from the page and picks one of its two ways. */
    private void removeWatermarkBy(int choice) {
        header().findViewById(R.id.tv_remove_watermark).performClick();
        // The click shows a dialog fragment tagged "removeWaterMark". Idling lets that fragment
        // transaction commit, so the lookup by tag can find it.
        idle();
        RemoveWatermarkDialog dialog = (RemoveWatermarkDialog) activity.getSupportFragmentManager().findFragmentByTag("removeWaterMark");
        assertNotNull(dialog);
        // choice is a view id inside the dialog; these tests pass tv_wm_reward or tv_wm_purchase.
        dialog.requireView().findViewById(choice).performClick();
        idle();
    }

    @Test
    public void showsTheSavedImage() {
        // A size of 30 by 20 shows the page displays the saved, watermarked file and not the 40 by
        // 40 original.
        assertEquals(30, shownImage().getWidth());
        assertEquals(20, shownImage().getHeight());
        assertEquals(View.VISIBLE, header().findViewById(R.id.tv_remove_watermark).getVisibility());
    }

    @Test
    public void shareToAnAppSendsTheImage() {
        ComponentName app = new ComponentName("com.example.share", "com.example.share.ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        activity.adapter.notifyItemChanged(0);
        View target = find(header(), String.valueOf(activity.getPackageManager()
                .resolveActivity(new Intent().setComponent(app), 0).loadLabel(activity.getPackageManager())));
        assertNotNull(target);
        target.performClick();

        // The page must start an explicit ACTION_SEND aimed at that component, with the saved
        // file's file URI as EXTRA_STREAM.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app, sent.getComponent());
        assertEquals(Uri.fromFile(saved), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void watchingTheRewardAdResavesTheImageWithoutTheWatermark() throws Exception {
        removeWatermarkBy(R.id.tv_wm_reward);
        View content = activity.findViewById(android.R.id.content);
        // The ad's "Close" view appears first. The clock is then advanced by
        // GMRewardAd.PLAY_MILLIS so the ad has fully played before it is closed.
        waitFor(() -> find(content, "Close") != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(GMRewardAd.PLAY_MILLIS));
        find(content, "Close").performClick();
        idle();

        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Exactly one file must land in the app's external Pictures folder. Its length must equal
        // the original JPEG's, which is how the test tells the unmarked image was written.
        File[] resaved = dir.listFiles();
        assertEquals(1, resaved.length);
        assertEquals(original.length(), resaved[0].length());
        // the page now shows (and shares) the re-saved image, and offers no more removal
        assertEquals(40, shownImage().getWidth());
        assertEquals(View.GONE, header().findViewById(R.id.tv_remove_watermark).getVisibility());
        assertEquals(resaved[0].getPath(), activity.presenter.getShareText(false));
    }

    @Test
    public void anUnpaidPurchaseLeavesTheWatermark() throws Exception {
        server = new VipServer();
        // The local server offers one group holding a single 30-day goods entry. Its URL is stored
        // as "vip.host" in "camera_common_host.prop", so the purchase page fetches from this
        // server.
        server.addGroup(new org.json.JSONObject("{\"equityId\":\"e1\",\"goods\":[{\"equityId\":\"e1\","
                + "\"goodsId\":\"month\",\"days\":30,\"extra\":{\"payMode\":\"43\"}}]}"));
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", 0).edit()
                .putString("vip.host", server.url()).commit();
        removeWatermarkBy(R.id.tv_wm_purchase);

        // Robolectric records the started activity but does not launch it. The test checks the
        // class and request code 1021, then builds PurchasePage itself from the same intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchasePage.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1021, asked.requestCode);
        PurchasePage page = Robolectric.buildActivity(PurchasePage.class, asked.intent).setup().get();
        waitFor(() -> page.goods != null);
        page.findViewById(R.id.tv_purchase_buy).performClick();
        // Buying ends with the page finishing and RESULT_CANCELED. That code is handed back to the
        // saved page through receiveResult with null data.
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        shadowOf(activity).receiveResult(asked.intent, shadowOf(page).getResultCode(), null);
        idle();

        // After a canceled result everything stays as it was: still locked, still sharing the
        // watermarked path, still showing the 30-wide image, and still offering removal.
        assertFalse(activity.presenter.isUnlocked());
        assertEquals(saved.getPath(), activity.presenter.getShareText(false));
        assertEquals(30, shownImage().getWidth());
        assertEquals(View.VISIBLE, header().findViewById(R.id.tv_remove_watermark).getVisibility());
    }

    @Test
    @Config(qualifiers = "+h1000dp") // tall enough for the header, both materials and the footer
    public void aShortFeedReportsItsVisibleMaterialsAsExposed() throws Exception {
        List<PageEntry> feed = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            // Each material wraps a TemplateItem whose JSON carries only the id, m1 or m2.
            TemplateItem template = new TemplateItem(new JSONObject().put("id", "m" + i), 3, "");
            feed.add(new PageEntry(SavedContentRepository.TYPE_MATERIAL, new MaterialItem(template)));
        }
        // Clearing the log first means only the events from this load are counted.
        ShadowLog.clear();
        activity.onDataLoaded(feed, true);
        idle();

        List<String> exposed = new ArrayList<>();
        // Only lines under AdAnalytics.TAG that begin with "event exposure " count, so other
        // events from the same load are ignored.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(AdAnalytics.TAG)) {
            if (log.msg.startsWith("event exposure ")) exposed.add(log.msg);
        }
        assertEquals(2, exposed.size());
        // the stream index is one below the adapter position (the header is position 0)
        assertTrue(exposed.get(0), exposed.get(0).matches("event exposure m1 .* material \\w+ 0 .*saved_page.*"));
        assertTrue(exposed.get(1), exposed.get(1).matches("event exposure m2 .* material \\w+ 1 .*saved_page.*"));
    }
}
