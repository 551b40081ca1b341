/*
 * Tests the template tab ClassifyFragment against a local CutoutStoreServer holding 30 templates
 * in classify 7. Each test writes the "cut.store.host" preference before showTab adds the fragment
 * to a new FragmentActivity. The fragment gets id 7, name "Faces" and a classify type (2 unless
 * given). Tests wait for the adapter to fill from TemplatePageLoader pages. They cover paging on
 * scroll, the reload view after a failed load, the no-network state, and the display report after
 * the view is recreated. They also cover favourite marks stored through TemplateRepository.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

import cutoutserver.CutoutStoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server, started
     * and stopped around it.
     */
    private final CutoutStoreServer server = new CutoutStoreServer();

    @Before
    public void startServer() throws Exception {
        // Thirty templates, t1..t30 in order, so that the grid has more than one page.
        for (int i = 1; i <= 30; i++) {
            server.addTemplate(7, new JSONObject().put("id", "t" + i).put("name", "Template " + i).put("staticUrl", ""));
        }
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void setHost(String url) {
        // commit() writes synchronously, so the fragment made next reads the new host.
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("cut.store.host", url).commit();
    }

    private static ClassifyFragment showTab() {
        return showTab(2);
    }

    /**
     * Type 0 is the cutout tab used by the display-report test; the other tests use 2.
     */
    private static ClassifyFragment showTab(int classifyType) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle args = new Bundle();
        args.putInt("classify_id", 7);
        args.putString("classify_name", "Faces");
        args.putInt("classify_type", classifyType);
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists when it is
        // returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void gridShowsAPageOfTemplatesThenLoadsTheNext() throws Exception {
        setHost(server.url());
        ClassifyFragment fragment = showTab();
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        // Only the first page has arrived at this point.
        waitFor(() -> grid.getAdapter().getItemCount() == TemplatePageLoader.PAGE_SIZE);
        assertEquals("t1", ((TemplateItem) fragment.adapter.getItem(0)).getId());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.resource_exception_layout).getVisibility());

        // Scrolling to the bottom asks for the next page.
        grid.scrollBy(0, 100000);
        // The next page brings the rest of the 30.
        waitFor(() -> grid.getAdapter().getItemCount() == 30);
        assertEquals("t30", ((TemplateItem) fragment.adapter.getItem(29)).getId());
        // The last page turns paging on scroll off.
        assertEquals(false, fragment.loadMoreEnabled);
    }

    @Test
    public void cutoutTabStillReportsVisibleTemplatesAfterItsViewIsRecreated() throws Exception {
        setHost(server.url());
        ClassifyFragment fragment = showTab(0);
        waitFor(() -> fragment.adapter.getItemCount() == TemplatePageLoader.PAGE_SIZE);
        // Detaching and re-attaching destroys and recreates the view while keeping the same
        // fragment and adapter.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        TestUi.layOut(fragment.getView(), 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier logs, so only the report caused by the selection below is counted.
        ShadowLog.clear();

        ResourceDisplayManager.holder.getInstance().setSelectedIndex(0);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(EventReporter.TAG);
        assertEquals(1, logs.size());
        // The report lists the visible templates in order, starting with t1 and t2; the log text
        // is printed if the check fails.
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("material_display cutout_edit_page t1,t2,"));
    }

    @Test
    public void failedLoadShowsTheReloadViewAndReloadRetries() throws Exception {
        // Starts and stops a server only to get a URL with nothing listening, so the tab's load
        // fails.
        CutoutStoreServer down = new CutoutStoreServer();
        down.start();
        String deadHost = down.url();
        down.stop();
        setHost(deadHost);
        ClassifyFragment fragment = showTab();
        ReloadView reload = fragment.getView().findViewById(R.id.resource_exception_layout);
        waitFor(() -> fragment.layoutState == ReloadView.LayoutState.ERROR);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(0, fragment.adapter.getItemCount());

        // The host points at the working server again before the retry, so the reload succeeds.
        setHost(server.url());
        reload.findViewById(R.id.reload_retry).performClick();
        waitFor(() -> fragment.adapter.getItemCount() == TemplatePageLoader.PAGE_SIZE);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void favouriteMarkIsSetAndClearedOnTheServer() throws Exception {
        // Classify 8 holds one template, "501", whose favourite mark is toggled.
        server.addTemplate(8, new JSONObject().put("id", "501").put("name", "Fav"));
        setHost(server.url());
        // The favourite calls read their own host key, also pointed at the local server.
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE)
                .edit().putString("collect.host", server.url()).commit();

        // Sets the mark for template 501, then re-reads classify 8 to see the collectStatus the
        // server now reports.
        TemplateRepository.INSTANCE.setCollected(1, 501, true);
        TemplateItem item = TemplateRepository.INSTANCE.fetchTemplateList(8, 0, -1, false).getItems().get(0);
        assertEquals(Integer.valueOf(1), item.getCollectStatus());

        TemplateRepository.INSTANCE.setCollected(1, 501, false);
        item = TemplateRepository.INSTANCE.fetchTemplateList(8, 0, -1, false).getItems().get(0);
        assertEquals(Integer.valueOf(0), item.getCollectStatus());
    }

    @Test
    public void withoutNetworkTheTabShowsNoNetwork() throws Exception {
        setHost(server.url());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tab shows the no-net state and loads nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        ClassifyFragment fragment = showTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReloadView.LayoutState.NO_NET, fragment.layoutState);
        assertEquals(0, fragment.adapter.getItemCount());
    }
}
