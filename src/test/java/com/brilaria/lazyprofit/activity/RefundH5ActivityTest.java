/*
 * Tests RefundH5Activity against a local VIP server whose URL is written as vip.host and
 * refund.host before the activity is built. The static entry points refreshOrders, copyOrderFromJs
 * and submitRefund are called directly with page data shaped the way the activity reads it. Each
 * test then waits for a toast or idles the main looper before checking the recorded requests, the
 * order list and the submitting flag.
 */
package com.brilaria.lazyprofit.activity;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.filter.camera.lite.utils.VipOrder;
import com.rouandroid.gprojects.R;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import minomex.AppSdk;
import server.VipServer;

@RunWith(RobolectricTestRunner.class)
public class RefundH5ActivityTest {
    private VipServer server;
    private RefundH5Activity activity;

    @Before
    public void setUp() throws Exception {
        AppSdk.initContext(RuntimeEnvironment.getApplication());
        server = new VipServer();
        // The hosts are committed before the activity is built, so its requests go to this server.
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", 0).edit()
                .putString("vip.host", server.url()).putString("refund.host", server.url()).commit();
        activity = Robolectric.buildActivity(RefundH5Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private String request(String path) {
        // The list is iterated while holding its monitor. The first entry starting with the path
        // wins, and null means no such request arrived.
        synchronized (server.requests) {
            for (String r : server.requests) {
                if (r.startsWith(path)) return r;
            }
        }
        return null;
    }

    /** The page's data under the key the code reads (its JSON keys are emptied strings). */
    private static JSONObject pageData(String value) throws Exception {
        return new JSONObject().put("", new JSONObject().put("", value));
    }

    @Test
    public void ordersAskTheVipServerForPageOneUnsignedAndTheRefusalIsShown() throws Exception {
        RefundH5Activity.refreshOrders(activity);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // Each recorded entry is the path, a space, then the JSON body, so cutting off that prefix
        // leaves only the body to parse.
        JSONObject body = new JSONObject(request("/stream/v1/orderList").substring("/stream/v1/orderList ".length()));
        assertEquals(1, body.getInt("page"));
        assertFalse(body.has("signature"));
        assertTrue(activity.getOrders().isEmpty());
    }

    @Test
    public void copyingAnOrderIdStopsAtTheEmptiedClipboardServiceName() throws Exception {
        // The call is expected to throw before anything reaches the clipboard, which the next
        // check confirms.
        assertThrows(NullPointerException.class, () -> RefundH5Activity.copyOrderFromJs(pageData("o1"), activity));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
    }

    @Test
    public void aRefundIsSentUnsignedAndTheRefusalShowsTheNetworkErrorWithoutRefreshingVip() throws Exception {
        activity.getOrders().add(new VipOrder("u1", "o1", 1, 0L, 0L, 0L, "Month", "43", "9.9"));
        // submitting is set by hand so the test can show that a refused refund clears it again.
        activity.submitting = true;
        RefundH5Activity.submitRefund(pageData("o1"), activity);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        String sent = request("/stream/v2/refund/");
        assertNotNull(sent);
        assertTrue(sent.contains("\"orderId\":\"o1\""));
        assertFalse(sent.contains("signature"));
        assertEquals(activity.getString(R.string.cm_vip_net_not_ok), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(activity.submitting);
        // No request under /stream/v3/has/ means the VIP state was not refreshed after the
        // refusal.
        assertNull(request("/stream/v3/has/"));
    }

    @Test
    public void aRefundForAnOrderNotListedSendsNothing() throws Exception {
        // The order list is empty here, so o2 is not found. The refund ends locally with the
        // network-error text, and no refund request is sent.
        RefundH5Activity.submitRefund(pageData("o2"), activity);
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.cm_vip_net_not_ok), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.submitting);
        assertNull(request("/stream/v2/refund/"));
    }
}
