/*
 * Tests the promotions tab against a local CutoutStoreServer. Each test starts the server with one
 * tag, points the app's host preferences at it and serves some promotions. It then attaches a
 * PromotionFragment to a bare FragmentActivity and waits for the list to fill. The tests check the
 * rows, the tag row and the falling countdown, and that the floating ad dims and hides its close
 * button while the list scrolls, then returns when scrolling stops. They also check that the menu,
 * hidden in the first test, is visible once the premium flag is set and opens the gallery with a
 * cutout handler.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rouandroid.gprojects.R;

import cutoutserver.CutoutStoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionFragmentTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a new server.
     */
    private final CutoutStoreServer server = new CutoutStoreServer();

    @Before
    public void startServer() throws Exception {
        // Registers the "Faces" tag that the first test later finds in the tag row.
        server.addTag(3, "Faces", 0);
        server.start();
        // commit writes synchronously, so both hosts are in place before any fragment reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("cut.store.host", server.url()).putString("promotion.host", server.url()).commit();
    }

    @After
    public void clear() {
        // The ad, Glide and the promotion cache are process-wide, so they are reset here to keep
        // one test's state out of the next.
        server.stop();
        AdManager.instance.getProvider().setCurrentAd(null);
        Glide.tearDown();
        PromotionRepository.Companion.setPromotions(Presenter.PROMOTION_TYPE, null);
    }

    /** Puts the tab's promotions on the stand-in server only. */
    private void serve(int count) throws Exception {
        // Numbering starts at 1, so the row at index 1 carries "Cat 2".
        for (int i = 1; i <= count; i++) {
            server.addPromotion(new JSONObject().put("type", Presenter.PROMOTION_TYPE).put("url", "")
                    .put("name", "Promo " + i).put("category", "Cat " + i).put("link", "https://example.invalid/" + i));
        }
    }

    private static PromotionFragment showTab() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PromotionFragment fragment = new PromotionFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Loading is asynchronous; the fragment is returned only once its adapter holds at least
        // one item.
        waitFor(() -> fragment.listFragment.getAdapter().getItemCount() > 0);
        return fragment;
    }

    @Test
    public void listShowsItsPromotionsAndCountsDown() throws Exception {
        serve(3);
        PromotionFragment fragment = showTab();
        assertEquals(View.GONE, fragment.menuView.getVisibility());
        RecyclerView list = fragment.listFragment.getRecyclerView();
        // Without a measure and layout pass, the RecyclerView binds no children and the child
        // count below would be 0.
        TestUi.layOut(list, 1000, 1000);
        assertEquals(3, list.getChildCount());
        // The title view shows the category, not the name.
        assertEquals("Cat 2", ((TextView) list.getChildAt(1).findViewById(R.id.promotion_title)).getText().toString());
        // The tag row above shows the store's tags.
        ArrayList<View> tabs = new ArrayList<>();
        fragment.listFragment.findViewsWithText(tabs, "Faces", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tabs.size());

        // The countdown must show at least six digits.
        String first = fragment.countdownText.getText().toString();
        assertTrue(first, first.matches("\\d{6,}"));
        // Both real time and looper time move on by more than a second, so the next value is
        // smaller whichever clock the countdown reads.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String next = fragment.countdownText.getText().toString();
        assertTrue(next, Long.parseLong(next) < Long.parseLong(first));
    }

    @Test
    public void floatingImageHidesWhileTheListScrollsAndShowsAgain() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "float.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 20x20 PNG for the floating ad image.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The current ad is set before the fragment is created, so the fragment finds it when it
        // loads.
        AdManager.instance.getProvider().setCurrentAd(new AdManager.AdItem(
                picture.getAbsolutePath(), "https://example.invalid/ad", null, 0, 0.3f, 0.2f, 1, 1));
        // Sixty rows give the list enough height to scroll 300 px.
        serve(60);
        PromotionFragment fragment = showTab();
        waitFor(() -> fragment.container.getVisibility() == View.VISIBLE);

        RecyclerView list = fragment.listFragment.getRecyclerView();
        list.smoothScrollBy(0, 300);
        // 50 ms into the smooth scroll, the list is still moving, so the dimmed state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0.5f, fragment.container.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, fragment.adCloseButton.getVisibility());

        // Three seconds let the scroll end and the fragment restore full alpha and the close
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertEquals(1f, fragment.container.getAlpha(), 0f);
        assertEquals(View.VISIBLE, fragment.adCloseButton.getVisibility());
    }

    @Test
    public void menuOpensTheCutoutGallery() throws Exception {
        // Writes the preference that the premium flag reads. The next line checks the flag before
        // the test relies on it.
        RuntimeEnvironment.getApplication().getSharedPreferences("default.prop", Context.MODE_PRIVATE)
                .edit().putInt("EHo4KrP", 1).commit();
        assertTrue(FeatureFlags.isPremiumEnabled());
        serve(1);
        PromotionFragment fragment = showTab();
        assertEquals(View.VISIBLE, fragment.menuView.getVisibility());
        fragment.menuView.performClick();
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        // The gallery's configuration is handed over through a static field on the companion, so
        // it can be inspected straight after the click.
        assertTrue(GalleryActivity.Companion.pendingConfig.handler instanceof CutoutHandler);
        assertNotEquals(null, GalleryActivity.Companion.pendingConfig.listController);
    }
}
