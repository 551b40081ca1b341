/*
 * Tests the home template feed against a CutoutStoreServer seeded with 25 templates in classify 7.
 * host() adds HomeTemplateFragment to a plain FragmentActivity and expects the commit to throw
 * StringIndexOutOfBoundsException from initViews. The local waitFor idles the main looper while
 * catching the same exception. The tests check the launcher path into MainActivity and the
 * settings and purchase-record buttons. They also check the first page loading once the list is
 * laid out, the retry after a failed load, and a tapped template being selected in the view model.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilaria.lazyprofit.activity.RefundH5Activity;
import com.filter.camera.lite.MainActivity;
import com.rouandroid.gprojects.R;

import android.content.Context;
import android.os.Looper;

import cutoutserver.CutoutStoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The home feed hosted in a plain FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private final CutoutStoreServer server = new CutoutStoreServer();
    private FragmentActivity activity;

    @Before
    public void startServer() throws Exception {
        // 25 templates is more than the first page of 20, so the first load is not the last.
        for (int i = 1; i <= 25; i++) {
            server.addTemplate(7, new JSONObject().put("id", "t" + i).put("name", "Template " + i).put("staticUrl", ""));
        }
        server.start();
        // The host is written only after start(), once the server's url() is known.
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("cut.store.host", server.url()).commit();
        // Clears the click guard kept across tests, so the first click in each test counts.
        PermissionChecker2.lastTime = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Its view is made and wired, then onViewCreated stops where the title bar colour is parsed
     * from an emptied hidden string: Color.parseColor("") in HomeTemplateFragment.initViews.
     */
    private HomeTemplateFragment host() {
        // Kept in the field so the tests can read the intents this activity starts.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        HomeTemplateFragment fragment = new HomeTemplateFragment();
        try {
            activity.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commitNow();
            fail("the emptied title bar colour no longer stops the feed");
        } catch (StringIndexOutOfBoundsException stop) {
            // Checking the stack frames makes sure it is this exception, from parseColor inside
            // initViews, and not some other bounds error.
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getMethodName().equals("parseColor")));
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getMethodName().equals("initViews")));
        }
        // The fragment is returned after the catch; the tests use the view and adapter it had set
        // up by then.
        return fragment;
    }

    /**
     * Runs the main looper until the condition holds (pages come from a background thread). A
     * bound template card loads its picture; Glide then adds its fragment, the FragmentManager
     * drives the feed's view once more and it stops at the same place again.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds of sleeping, plus the time each idle
        // takes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (StringIndexOutOfBoundsException sameStop) {
                // see above
            }
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void fromTheLauncherTheMainScreenShowsTheHomeFeed() {
        SplashHost launcher = Robolectric.buildActivity(SplashHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The click on the launcher's aqy view leads to the next activity.
        launcher.findViewById(R.id.aqy).performClick();
        // Runs work the click posted with up to a second's delay, so the next activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Built from the launcher's started intent, so MainActivity gets what the launcher passed.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity());
        try {
            start.setup();
            fail("the emptied title bar colour no longer stops the feed");
        } catch (StringIndexOutOfBoundsException stop) {
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getMethodName().equals("initViews")));
        }
        // get() still returns the activity after setup threw, so its fragments can be looked up.
        MainActivity main = start.get();
        MainFragment mainScreen = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        HomeTemplateFragment home = (HomeTemplateFragment) mainScreen.getChildFragmentManager().findFragmentById(R.id.main_home_container);
        // The fragment's recyclerView field is the aiy view in its layout, and the adapter is
        // attached to it.
        assertSame(home.recyclerView, home.getView().findViewById(R.id.aiy));
        assertSame(home.adapter, home.recyclerView.getAdapter());
        home.getView().findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenSettingsAndPurchaseRecords() {
        HomeTemplateFragment fragment = host();
        fragment.getView().findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Moves the clock a second between the two clicks, so the second click is not taken as
        // coming right after the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        fragment.getView().findViewById(R.id.iv_purchase_records).performClick();
        assertEquals(RefundH5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void footerInViewLoadsTheNextPageFromTheServer() throws Exception {
        HomeTemplateFragment fragment = host();
        FeedAdapter feed = fragment.adapter;
        TestUi.layOut(fragment.recyclerView, 1080, 1920);
        // Right after the first layout the feed is still loading.
        assertEquals(LoadState.LOADING, feed.getState());
        // the card on top, the first page of 20 templates, the footer
        waitFor(() -> feed.getItemCount() == 22 && feed.getState() == LoadState.COMPLETE);
        // Position 1, just after the top card, holds the first template.
        assertEquals("t1", ((TemplateItem) feed.getData(1).getData()).getId());
    }

    @Test
    public void footerRetryReloadsTheFeed() throws Exception {
        // The server is down before the feed is made, so its first load fails.
        server.stop();
        HomeTemplateFragment fragment = host();
        FeedAdapter feed = fragment.adapter;
        RecyclerView list = fragment.recyclerView;
        TestUi.layOut(list, 1080, 1920);
        // The failed load leaves the state at NONE.
        waitFor(() -> feed.getState() == LoadState.NONE);

        server.start();
        // The host is rewritten from the restarted server's url().
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("cut.store.host", server.url()).commit();
        // NET_ERROR puts the footer in its error state; laying out again rebinds it before it is
        // clicked.
        feed.setState(LoadState.NET_ERROR);
        TestUi.layOut(list, 1080, 1920);
        // The last position is the footer.
        list.getLayoutManager().findViewByPosition(feed.getItemCount() - 1).performClick();
        assertEquals(activity.getString(R.string.yf), ShadowToast.getTextOfLatestToast());
        // The retry brings the top card, the first 20 templates and the footer: 22 items.
        waitFor(() -> feed.getItemCount() == 22);

    }

    @Test
    public void tappingATemplateSelectsIt() throws Exception {
        HomeTemplateFragment fragment = host();
        TemplateItem item = new TemplateItem(new JSONObject("{\"id\":\"t7\",\"name\":\"Seven\",\"width\":300,\"height\":400}"), 3, "");
        // Feeds one entry to the fragment directly, without the server, so position 1 after the
        // top card holds it.
        fragment.onDataLoaded(Collections.singletonList(new PageEntry(2, item)), true);
        TestUi.layOut(fragment.recyclerView, 1080, 1920);
        View card = fragment.recyclerView.getLayoutManager().findViewByPosition(1);
        assertNotNull(card);
        // Clicking the card's a07 view selects its template.
        card.findViewById(R.id.a07).performClick();
        // The view model keeps the same TemplateItem object, not a copy.
        assertSame(item, fragment.viewModel.getSelectedTemplate());
    }
}
