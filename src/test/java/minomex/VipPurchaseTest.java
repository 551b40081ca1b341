/*
 * Tests VipPurchaser and the payment classes around it against a local VipServer. Page records
 * each PayPage callback by name in calls. setUp gives the server one goods group, points vip.host
 * at it, empties the cached goods and attaches the purchaser to a Page over a bare Activity.
 * tearDown turns the paid flag off, releases the purchaser and closes the server. Tests read
 * server.requests to see what was sent, and vipStatus() to see whether VIP was turned on.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import cn.credit.account.login.LoginAccount;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.VipGoods;
import com.rouandroid.gprojects.R;
import com.rouandroid.gprojects.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.VipServer;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    private VipServer server;
    private Activity activity;
    private Page page;
    private VipPurchaser purchaser;
    /**
     * IAPResult values passed to the purchase callback, in order.
     */
    private final List<IAPResult> results = new ArrayList<>();

    /** The pay page the purchaser reports to. */
    static final class Page implements PayPage {
        final Context context;
        /**
         * Callback names in order. The tests compare the whole list, so any extra callback fails
         * them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Null until onGoodsLoaded, which the goods test polls for.
         */
        List<VipGoods> goods;

        Page(Context context) {
            this.context = context;
        }

        @Override public Context getContext() { return context; }
        @Override public void onGoodsLoaded(List<VipGoods> goods) { this.goods = goods; calls.add("goods"); }
        @Override public void onLoadError() { calls.add("loadError"); }
        @Override public void onSuccess() { calls.add("success"); }
        @Override public void onFailure() { calls.add("failure"); }
        @Override public void onPayError() { calls.add("payError"); }
    }

    @Before
    public void setUp() throws Exception {
        AppSdk.initContext(RuntimeEnvironment.getApplication());
        server = new VipServer();
        // One group e1 with two goods: month has full fields and extra.payMode 43, while year has
        // only goodsId and days.
        server.addGroup(new JSONObject("{\"equityId\":\"e1\",\"equityName\":\"VIP\",\"goods\":[{\"equityId\":\"e1\","
                + "\"goodsId\":\"month\",\"goodsName\":\"Month\",\"price\":\"9.9\",\"days\":30,\"extra\":{\"payMode\":\"43\"}},"
                + "{\"goodsId\":\"year\",\"days\":365}]}"));
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", 0).edit()
                .putString("vip.host", server.url()).commit();
        // An empty cache, so the single cached group counted later must come from this server.
        OrderRepository.setCachedGoods(new ArrayList<>());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new Page(activity);
        purchaser = new VipPurchaser();
        purchaser.attach(page);
    }

    @After
    public void tearDown() throws Exception {
        PaySdk.INSTANCE.setPaidForTest(false);
        purchaser.release();
        server.close();
    }

    private boolean serverGot(String path) {
        // Synchronized on the list the server fills, so the stream does not iterate while an entry
        // is being added.
        synchronized (server.requests) {
            // A prefix match, so a path followed by more text still counts.
            return server.requests.stream().anyMatch(r -> r.startsWith(path));
        }
    }

    private int vipStatus() {
        // Falls back to 0 when key_vip_status was never written, so 0 here means VIP was not
        // turned on.
        return CommonSharedPrefs.getInt("vip_status_sp", activity, "key_vip_status", 0);
    }

    @Test
    public void loadGoodsFillsTheGroupsFromTheServer() throws Exception {
        purchaser.loadGoods();
        waitFor(() -> page.goods != null);
        assertEquals("month", page.goods.get(0).getGoodsId());
        // goods without "extra" load too
        assertEquals("year", page.goods.get(1).getGoodsId());
        // One group is cached, though it holds two goods.
        assertEquals(1, OrderRepository.getCachedGoods().size());
        assertEquals(page.goods, purchaser.goodsList);
    }

    @Test
    public void purchaseStopsWhereTheOrderCannotBeSigned() throws Exception {
        // The value 43 is the same as month's extra.payMode.
        purchaser.purchase(activity, 43, "month", results::add);
        waitFor(() -> !results.isEmpty());
        // VipApi.sign with the placeholder key gives no signature; the server refuses the order.
        assertTrue(serverGot("/stream/v2/buy"));
        // The last request is the buy order; its text must lack a signature field.
        assertFalse(server.requests.get(server.requests.size() - 1).contains("\"signature\""));
        assertFalse(results.get(0).success);
        assertEquals(activity.getString(R.string.ajr), results.get(0).message);
        assertEquals(List.of("failure"), page.calls);
    }

    @Test
    public void weChatPayWithoutWeChatReportsTheDismissal() {
        // No waitFor is needed here: the assertions right after pay() expect the failure to be
        // reported synchronously.
        PayCoordinator.instance.pay(activity, new PayOrder("", "", "", "prepay-1", null, null, null, null, null, null, 1008, null),
                new PayRetryCallback(results::add, activity, purchaser));
        assertFalse(results.get(0).success);
        assertEquals(List.of("failure"), page.calls);
    }

    @Test
    public void weChatPayResultReachesThePurchaser() {
        // Set directly, as purchase() would, so the WeChat entry screen has a product and a
        // callback to report to.
        purchaser.productId = "month";
        purchaser.callback = results::add;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 is WeChat's success code.
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(results.get(0).success);
        assertTrue(page.calls.contains("success"));
        assertTrue(entry.isFinishing());
        // A message with what 0 is pending on the purchaser's handler; the unpaid test expects
        // none.
        assertTrue(purchaser.handler.hasMessages(0));
    }

    @Test
    public void unpaidOrderLeavesVipOff() {
        // The paid flag is off (tearDown resets it after each test), so this order goes down the
        // error path synchronously.
        PaySdk.INSTANCE.pay(activity, "order-1", new PaySuccessTask(activity, false, "month", purchaser, results::add),
                new PayErrorCallback("month", results::add, purchaser), new PayErrorTask("month", results::add, activity, purchaser));
        assertEquals(activity.getString(R.string.ajy), results.get(0).message);
        assertEquals(List.of("payError"), page.calls);
        // No message 0 is queued after a failed payment.
        assertFalse(purchaser.handler.hasMessages(0));
        assertEquals(0, vipStatus());
    }

    @Test
    public void paidOrderPollsVipStatusWhichStaysOffUnsigned() throws Exception {
        // Signs in as u1, so the status request path ends in that id.
        LoginAccount.signIn(activity, "u1");
        PaySdk.INSTANCE.setPaidForTest(true);
        PaySdk.INSTANCE.pay(activity, "order-1", new PaySuccessTask(activity, false, "month", purchaser, results::add),
                new PayErrorCallback("month", results::add, purchaser), new PayErrorTask("month", results::add, activity, purchaser));
        assertTrue(results.get(0).success);
        assertEquals(List.of("success"), page.calls);
        // stage counts status polls: it is 1 once the first poll has been handled.
        waitFor(() -> serverGot("/stream/v3/has/u1") && purchaser.stage == 1);
        // The status request carries no signature (placeholder key): refused, so VIP stays off and
        // the next poll is set for 10 s later.
        assertEquals(0, vipStatus());
        int asked = server.requests.size();
        // Moves the main looper's clock 10 s ahead, so the delayed poll fires without real
        // waiting.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Only the request count taken before is compared, so any new request counts as the second
        // poll.
        waitFor(() -> server.requests.size() > asked && purchaser.stage == 2);
        assertEquals(0, vipStatus());
    }
}
