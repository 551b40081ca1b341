/*
 * Drives UnloadActivity through Robolectric by clicking its buttons and checking the intents it
 * starts, the toasts it shows and whether it finishes. Type-11 promotions come either from
 * PromotionRepository, seeded before the activity is built, or from a local CutoutStoreServer
 * whose address is stored as promotion.host. setUp clears type 11, so each test starts with none
 * unless it seeds its own. tearDown stops the server and tears down Glide's singleton, so no Glide
 * state carries into the next test.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.filter.camera.lite.R;

import cutoutserver.CutoutStoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The uninstall-retention page as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class UnloadActivityTest {
    /**
     * Starts empty; the retry tests add promotions to it before tapping retry.
     */
    private final CutoutStoreServer server = new CutoutStoreServer();

    @Before
    public void setUp() throws Exception {
        // Clears type 11 so a list from an earlier test cannot leak in. With none, the retry
        // button shows, which the retry tests rely on.
        PromotionRepository.Companion.setPromotions(11, new ArrayList<>());
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("promotion.host", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        Glide.tearDown();
    }

    /**
     * Each promotion has an empty image url, a name and category numbered by its index, and a link
     * ending in that index, which the tap test reads back.
     */
    private static List<PromotionInfo> promotions(int count) {
        List<PromotionInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new PromotionInfo("", 1f, "Promo " + i, "Cat " + i, "https://example.invalid/" + i, false));
        }
        return list;
    }

    private static UnloadActivity start() {
        // setup() runs create, start, resume and visible, so the views and pager exist when this
        // returns.
        return Robolectric.buildActivity(UnloadActivity.class).setup().get();
    }

    @Test
    public void pagerShowsThePromotionsInPagesOfFour() {
        // Six promotions in pages of four: ceil(6/4) = 2 pages, the first holding 4 and the second
        // 2.
        PromotionRepository.Companion.setPromotions(11, promotions(6));
        UnloadActivity activity = start();
        PlayPager pager = activity.findViewById(R.id.vpPlay);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((PlayIndicator) activity.findViewById(R.id.indicatorPlay)).getIndicatorOptions().total);
        RecyclerView firstPage = (RecyclerView) pager.getChildAt(0);
        assertEquals(4, firstPage.getAdapter().getItemCount());
        // Retry stays hidden when there are promotions to show.
        assertEquals(View.GONE, activity.findViewById(R.id.tvRetry).getVisibility());
    }

    @Test
    public void tappingAPromotionOpensItsLinkAndClosesThePage() {
        PromotionRepository.Companion.setPromotions(11, promotions(2));
        UnloadActivity activity = start();
        RecyclerView page = (RecyclerView) ((PlayPager) activity.findViewById(R.id.vpPlay)).getChildAt(0);
        // The page gets a 1080x400 layout so the RecyclerView binds its holders; unlaid-out,
        // findViewHolderForAdapterPosition finds none.
        TestUi.layOut(page, 1080, 400);
        // Position 1 is the second promotion, whose link ends in /1.
        page.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("https://example.invalid/1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeAdsToastsThenFinishes() {
        UnloadActivity activity = start();
        activity.findViewById(R.id.tvCloseAd).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanCacheOpensTheCleanupPage() {
        UnloadActivity activity = start();
        activity.findViewById(R.id.tvCleanCache).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("shortCleanup", intent.getStringExtra("shortcutTag"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueUninstallThenOkStartsTheUninstall() {
        UnloadActivity activity = start();
        activity.findViewById(R.id.tvContinueUnInstall).performClick();
        // The confirm dialog is added by a fragment transaction. Running pending transactions
        // makes it appear in getFragments().
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // The newest fragment, the dialog, is last in the list.
        View dialog = shown.get(shown.size() - 1).requireView();
        assertNotNull(TestUi.find(dialog, activity.getString(com.rouandroid.gprojects.R.string.unload_confirm_title)));
        TestUi.find(dialog, activity.getString(com.rouandroid.gprojects.R.string.unload_confirm_ok)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        // ACTION_DELETE with a package: URI for this app is Android's request to uninstall it.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void tryToastsThenFinishes() {
        UnloadActivity activity = start();
        activity.findViewById(R.id.tvTry).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryReloadsTheUpdatedPromotions() throws Exception {
        UnloadActivity activity = start();
        View retry = activity.findViewById(R.id.tvRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Five type-11 promotions and one of type 3. After retry the pager should have ceil(5/4) =
        // 2 pages, and the type-3 entry should be stored under its own type.
        for (int i = 0; i < 5; i++) {
            server.addPromotion(new JSONObject().put("type", 11).put("url", "").put("name", "P" + i).put("link", "https://example.invalid/" + i));
        }
        server.addPromotion(new JSONObject().put("type", 3).put("url", "").put("name", "other"));
        retry.performClick();
        PlayPager pager = activity.findViewById(R.id.vpPlay);
        // The reload finishes off the test thread; waitFor idles the main looper until the adapter
        // is set.
        TestUi.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(1, PromotionRepository.getPromotions(3).size());
    }

    @Test
    public void retryWithNothingNewLeavesRetryEnabled() throws Exception {
        UnloadActivity activity = start();
        View retry = activity.findViewById(R.id.tvRetry);
        retry.performClick();
        // Disabled as soon as it is clicked, then enabled again once the empty reply is handled.
        assertFalse(retry.isEnabled());
        TestUi.waitFor(retry::isEnabled);
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void cutoutOpensTheCutoutGallery() {
        UnloadActivity activity = start();
        activity.findViewById(R.id.tvCut).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        // The gallery config is read from the companion's static field, not from the intent's
        // extras.
        GalleryConfig config = GalleryActivity.Companion.pendingConfig;
        assertEquals("cutout", config.source);
        assertSame(CutoutHandler.class, config.handler.getClass());
        assertEquals(4, config.maxCount);
    }
}
