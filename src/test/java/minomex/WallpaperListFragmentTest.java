/*
 * Tests WallpaperListFragment inside a bare FragmentActivity with the feed host aimed at a closed
 * local port, so real requests fail and the footer's NET_ERROR state can be checked. Pages of
 * FeedItem are handed straight to the fragment's loader success callback to test paging, repeated
 * items and a tap that opens WallpaperDeActivity. Detach/attach and activity recreation check what
 * is rebuilt with a new view and what is kept.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;
import com.rouandroid.gprojects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListFragmentTest {

    /** The feed host points at a port of this machine where nothing listens. */
    @Before
    public void pointFeedHostAtThisMachine() throws Exception {
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves
        // nothing listening there, so connections to it are refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("feed.host", "http://127.0.0.1:" + port + "/").commit();
        // Resets a static field that would otherwise carry over between tests in the same JVM.
        PermissionChecker2.lastTime = 0;
    }

    private static WallpaperListFragment showList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperListFragment fragment = new WallpaperListFragment();
        // commitNow runs the add at once, so the view exists on return; idling the looper then
        // runs the work it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * hasNext sets whether another page follows; each id gives a FeedItem titled Wallpaper
     * followed by that id.
     */
    private static PageResult<FeedItem> page(boolean hasNext, int... ids) {
        List<FeedItem> items = new ArrayList<>();
        for (int id : ids) {
            items.add(new FeedItem(id, 1, "Wallpaper " + id, null));
        }
        return new PageResult<>(hasNext, items);
    }

    @Test
    public void failedLoadEndsInTheFootersNetworkError() throws Exception {
        WallpaperListFragment fragment = showList();
        TestUi.waitFor(() -> fragment.adapter.getState() == LoadState.NET_ERROR);
        assertEquals(LoadState.NET_ERROR, fragment.adapter.getState());
        assertEquals(0, fragment.adapter.getItems().size());
        // The refresh spinner must be stopped after the failure.
        assertEquals(false, ((RefreshLayout) fragment.getView().findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void aRefreshAfterTheViewIsRecreatedStillEndsInTheFootersNetworkError() throws Exception {
        WallpaperListFragment fragment = showList();
        TestUi.waitFor(() -> fragment.adapter.getState() == LoadState.NET_ERROR);
        // Detach then attach destroys and rebuilds the fragment's view while keeping the same
        // fragment instance.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();

        // The new view's adapter starts with no state; only a reply through the loader's callbacks sets one.
        fragment.loadPage(Boolean.FALSE);
        TestUi.waitFor(() -> fragment.adapter.getState() == LoadState.NET_ERROR);
    }

    /**
     * The feed's reply is handed to the list through FeedLoader's success callback, as FeedLoader
     * does (its own reply keys are emptied strings, so no server reply can be parsed).
     */
    @Test
    public void listShowsTwoPagesAndATapOpensThePreviewWithThatItem() {
        WallpaperListFragment fragment = showList();
        fragment.dataSource.getSuccessCallback().invoke(page(true, 1, 2, 3));
        // Idle so work posted to the main looper is done before the second page arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 repeats item 3, which the list shows once.
        fragment.dataSource.getSuccessCallback().invoke(page(false, 3, 4, 5));
        shadowOf(Looper.getMainLooper()).idle();

        // Loading more (the footer came into view) asked for page 2.
        assertEquals(2, fragment.pageParams.getPage());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_wallpaper_list);
        // Items 1, 2, 3 then 3, 4, 5 give five distinct items, so index 3 holds id 4.
        assertEquals(5, fragment.adapter.getItems().size());
        assertEquals(4, fragment.adapter.getItems().get(3).getId());
        // measure(0, 0) uses UNSPECIFIED specs, and a 5000-pixel height is tall enough to bind all
        // five rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WallpaperDeActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the preview from the very intent the tap started, so the title shows the item
        // travelled inside it.
        WallpaperDeActivity preview = Robolectric.buildActivity(WallpaperDeActivity.class, intent).setup().get();
        assertEquals("Wallpaper 4", ((TextView) preview.findViewById(R.id.wallpaper_preview_title)).getText().toString());
        // Set because the second page had hasNext false.
        assertTrue(fragment.lastPage);
    }

    @Test
    public void aRecreatedViewAsksForTheFirstPageAgain() {
        WallpaperListFragment fragment = showList();
        // The footer in view has asked for page 2.
        assertEquals(2, fragment.pageParams.getPage());

        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The rebuilt view resets paging to page 1.
        assertEquals(1, fragment.pageParams.getPage());
    }

    @Test
    public void aListMadeAgainAfterTheActivityIsRecreatedKeepsItsSortAndViewMode() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WallpaperListFragment("nature", 2, null, 1)).commitNow();
        // After recreate the fragment manager restores a new fragment instance, so constructor
        // values survive only if the fragment kept them.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        WallpaperListFragment fragment = (WallpaperListFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_wallpaper_list);
        // The grid's three columns must survive recreation.
        assertEquals(3, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Sort mode 2 asks for the feed of type -1.
        assertEquals(-1, fragment.pageParams.getType());
    }
}
