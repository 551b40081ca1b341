/*
 * Talks to the VIP server to check membership, list goods groups, page through orders, create
 * prepayment orders and request refunds. Each request method builds a map of string fields,
 * normalizes it through SignParams and signs it with RsaUtil. It then passes the URL, a configurer
 * object holding the same values and a response handler object to ApiClient.request. Three parsers
 * (status, order page, prepay id) rebuild the fields the server signed and check its signature
 * against a fixed public key, returning null on mismatch. Goods groups are held in a static list
 * that fetchGoods returns instead of asking the server when it is non-empty. Any Throwable from a
 * request is rethrown unchecked.
 */
package minomex;

import android.os.Build;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.GoodsExtra;
import com.filter.camera.lite.utils.VipGoods;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.filter.camera.lite.utils.VipOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderRepository {
    public static final OrderRepository INSTANCE = new OrderRepository();
    /**
     * Shared, replaceable cache of goods groups; setCachedGoods swaps the whole list, and an empty
     * list means "not loaded" to fetchGoods.
     */
    public static List<VipGoodsGroup> cachedGoods = new ArrayList<>();

    /**
     * Static forms of the parse methods: each one takes the repository as an argument and calls
     * the matching instance parser unchanged, so callers only need a reference to the repository.
     */
    public static final VipStatus statusOf(OrderRepository api, Object resp) {
        return api.parseVipStatus(resp);
    }

    public static final List groupsOf(OrderRepository api, Object resp) {
        return api.parseGroups(resp);
    }

    public static final String appNameOf(OrderRepository api) {
        return api.appName();
    }

    public static final OrderPage orderPageOf(OrderRepository api, Object resp) {
        return api.parseOrderPage(resp);
    }

    public static final String prepayIdOf(OrderRepository api, Object resp) {
        return api.parsePrepayId(resp);
    }

    public static final RefundResult refundOf(OrderRepository api, Object resp) {
        return api.parseRefund(resp);
    }

    public final List<VipGoods> parseGoods(final JSONArray arr) {
        // A missing array gives an immutable empty list; entries that are not JSON objects are
        // skipped rather than failing the whole list.
        if (arr == null) return CollectionsKt.emptyList();
        ArrayList<VipGoods> goods = new ArrayList<>();
        for (int i = 0, n = arr.length(); i < n; i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null) goods.add(parseGood(o));
        }
        return goods;
    }

    // VIP status check with signature verification
    public final VipStatus checkVipStatus() {
        try {
            // A logged-out user gets null at once, and no request is sent.
            if (!DeviceChecker.INSTANCE.isLoggedIn()) return null;
            long time = System.currentTimeMillis();
            String userId = DeviceChecker.INSTANCE.getUserId();
            // A missing user id becomes "", so the URL then ends in "has/" with no id.
            if (userId == null) userId = "";
            // Only appId and timestamp are signed; the same time value goes to the configurer, so
            // the sent timestamp matches the signed one.
            String signData = sign(SignParams.normalize(MapsKt.mapOf(
                TuplesKt.to("appId", "YOUR_APP_ID"),
                TuplesKt.to("timestamp", String.valueOf(time))
            )));
            return ApiClient.request(
                HostConfig.vipHost() + "stream/v3/has/" + userId,
                new VipApi$StatusConfigurer(time, signData, "YOUR_APP_ID"),
                VipApi$StatusLambda.INSTANCE
            );
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Parse VIP status response
    public final VipStatus parseVipStatus(Object resp) {
        if (!(resp instanceof JSONObject)) return null;
        JSONObject json = (JSONObject) resp;
        // Absent fields read as 0 or "", and the signed map is rebuilt from those defaults, so a
        // reply missing them fails verification unless it was signed over the same defaults.
        long timestamp = json.optLong("timestamp");
        String signature = json.optString("signature");
        int has = json.optInt("has");
        long endTime = json.optLong("endTime");
        Map<String, String> signedContent = SignParams.normalize(MapsKt.mapOf(
            TuplesKt.to("timestamp", String.valueOf(timestamp)),
            TuplesKt.to("has", String.valueOf(has)),
            TuplesKt.to("endTime", String.valueOf(endTime))
        ));
        // Verification comes before any write, so a reply with a bad signature leaves the stored
        // VIP status untouched.
        if (!RsaUtil.verify(signedContent, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhR7HY9OUBLJQrXdU34OHwGma+o5+i3GUDsaaop63A4kTT1nGMBWyKn7OG2rPHRfn2lGmRIAq2FW1eWod/EnCtYELtngGl+LhFfRDjx42L63XNGdcwa5NLJVs/pJvlu2mwsL/0sz79qg//wlVVyR3haUrbtz//c16ffbrC/GCSjy908l/93t2Wt6Q1XJAVFJKX98OrZCmKm8SqlY4dWOuJzzp25klZCvFsGafrgcwxDZseQBVede6WD3/2Zap/DQpNaHtkoAr3cD163iJ/SMVrw8xIAgW3WDYCE8Evq7gH/Uk3dKr18bfQLYr5YjVdLjOOhvFwVYaAYuCSx2xMg4BVQIDAQAB", signature)) return null;
        // On success the status and end time persist in prefs "vip_status_sp", and the device's
        // cached-VIP flag is cleared.
        CommonSharedPrefs.putInt("vip_status_sp", AppSdk.getContext(), "key_vip_status", has);
        CommonSharedPrefs.putLong("vip_status_sp", AppSdk.getContext(), "key_vip_end_time", endTime);
        DeviceChecker.INSTANCE.setVipCached(false);
        return new VipStatus(has, endTime);
    }

    // Fetch goods list
    public final List<VipGoodsGroup> fetchGoods() {
        try {
            // A non-empty cache short-circuits the network call; this method does not fill the
            // cache itself.
            if (!cachedGoods.isEmpty()) return cachedGoods;
            return (List<VipGoodsGroup>) ApiClient.request(
                HostConfig.vipHost() + "stream/v2/goods",
                VipApi$AppIdConfigurer.INSTANCE,
                VipApi$GroupsLambda.INSTANCE
            );
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Parse goods groups from response
    public final List<VipGoodsGroup> parseGroups(Object resp) {
        ArrayList<VipGoodsGroup> groups = new ArrayList<>();
        // Before AppSdk is initialized the default app name literal is used, so prefs are not read
        // too early.
        String appNameStr = AppSdk.isInitialized() ? appName() : "柔光相机VIP";
        if (resp instanceof JSONArray) {
            JSONArray arr = (JSONArray) resp;
            for (int i = 0, n = arr.length(); i < n; i++) {
                JSONObject obj = arr.optJSONObject(i);
                // A group is kept only when StringsKt.contains matches the app name against its
                // equityName; other groups are dropped.
                if (obj != null && StringsKt.contains(appNameStr, arr.optJSONObject(i).optString("equityName"), false)) {
                    groups.add(parseGroup(obj));
                }
            }
        }
        return groups;
    }

    // Parse single goods group
    public final VipGoodsGroup parseGroup(JSONObject json) {
        String equityId = json.optString("equityId");
        String equityName = json.optString("equityName");
        List<VipGoods> goods = parseGoods(json.optJSONArray("goods"));
        return new VipGoodsGroup(equityId, equityName, goods);
    }

    // Fetch order list with pagination
    public final OrderPage<VipOrder> fetchOrders(final int page, final int pageSize) {
        try {
            long time = System.currentTimeMillis();
            String userId = DeviceChecker.INSTANCE.getUserId();
            if (userId == null) userId = "";
            // All six fields, including page and pageSize, are signed, and the configurer gets the
            // same values; changing one without the other breaks the signature.
            String signData = sign(SignParams.normalize(MapsKt.mapOf(
                TuplesKt.to("equityId", "202208"),
                TuplesKt.to("timestamp", String.valueOf(time)),
                TuplesKt.to("appId", "YOUR_APP_ID"),
                TuplesKt.to("userId", userId),
                TuplesKt.to("page", String.valueOf(page)),
                TuplesKt.to("pageSize", String.valueOf(pageSize))
            )));
            return ApiClient.request(
                HostConfig.vipHost() + "stream/v1/orderList",
                new VipApi$OrderListConfigurer("202208", time, signData, "YOUR_APP_ID", userId, page, pageSize),
                VipApi$OrderPageLambda.INSTANCE
            );
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Parse order page response
    public final OrderPage<VipOrder> parseOrderPage(Object resp) {
        if (!(resp instanceof JSONObject)) return null;
        JSONObject json = (JSONObject) resp;
        long timestamp = json.optLong("timestamp");
        // isEnd is signed as its string form, "true" or "false".
        boolean isEnd = json.optBoolean("isEnd");
        String signature = json.optString("signature");
        Map<String, String> signedContent = SignParams.normalize(MapsKt.mapOf(
            TuplesKt.to("timestamp", String.valueOf(timestamp)),
            TuplesKt.to("isEnd", String.valueOf(isEnd))
        ));
        if (!RsaUtil.verify(signedContent, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhR7HY9OUBLJQrXdU34OHwGma+o5+i3GUDsaaop63A4kTT1nGMBWyKn7OG2rPHRfn2lGmRIAq2FW1eWod/EnCtYELtngGl+LhFfRDjx42L63XNGdcwa5NLJVs/pJvlu2mwsL/0sz79qg//wlVVyR3haUrbtz//c16ffbrC/GCSjy908l/93t2Wt6Q1XJAVFJKX98OrZCmKm8SqlY4dWOuJzzp25klZCvFsGafrgcwxDZseQBVede6WD3/2Zap/DQpNaHtkoAr3cD163iJ/SMVrw8xIAgW3WDYCE8Evq7gH/Uk3dKr18bfQLYr5YjVdLjOOhvFwVYaAYuCSx2xMg4BVQIDAQAB", signature)) return null;
        OrderPage<VipOrder> page = new OrderPage<>();
        page.setEnd(isEnd);
        // A missing "items" array yields an empty page rather than null.
        page.setItems(INSTANCE.parseOrders(json.optJSONArray("items")));
        return page;
    }

    // Create pre-payment order
    public final String createOrder(final String goodsId, final String channelId, boolean isCycle, String cycleGoodsId) {
        try {
            String userId = DeviceChecker.INSTANCE.getUserId();
            if (userId == null) userId = "";
            Map params = MapsKt.mutableMapOf(
                TuplesKt.to("appId", "YOUR_APP_ID"),
                TuplesKt.to("userId", userId),
                TuplesKt.to("channelId", channelId),
                TuplesKt.to("goodsId", goodsId),
                TuplesKt.to("timestamp", String.valueOf(System.currentTimeMillis()))
            );
            // For a cycle purchase the cycleGoodsId field falls back to goodsId when empty;
            // cycleGoodsId must be non-null when isCycle is true, since only then is it read.
            if (isCycle) {
                if (cycleGoodsId.length() > 0) {
                    params.put("cycleGoodsId", cycleGoodsId);
                } else {
                    params.put("cycleGoodsId", goodsId);
                }
            }
            SignParams.normalize(params);
            // baseParam carries client, channel, version and device data; it is sent but is not
            // part of the signed map.
            JSONObject baseParam = new JSONObject();
            String cid = ChannelInfo.getClientId(AppSdk.getContext());
            baseParam.put("clientId", cid != null ? cid : "");
            String chid = ChannelInfo.getChannelId(AppSdk.getContext());
            baseParam.put("channelId", chid != null ? chid : "");
            baseParam.put("versionCode", 88);
            baseParam.put("versionName", "1.2.1.101");
            baseParam.put("model", Build.MODEL);
            baseParam.put("packageName", "com.rouandroid.gprojects");
            // Signs params including timestamp and any cycleGoodsId, so fields added to params
            // after this line would not be covered.
            final String signData = sign(params);
            // Reduces to isCycle and (channel is not "43" or cycleGoodsId is non-empty). Example:
            // channel "43", isCycle true, empty cycleGoodsId gives "stream/v2/buy"; channel "12"
            // with isCycle true gives "stream/cycle/buy"; isCycle false always gives
            // "stream/v2/buy".
            String endpoint = (!Intrinsics.areEqual(channelId, "43") || !isCycle || cycleGoodsId.length() != 0) && isCycle
                    ? "stream/cycle/buy" : "stream/v2/buy";
            return ApiClient.request(
                HostConfig.vipHost() + endpoint,
                new VipApi$BuyConfigurer("YOUR_APP_ID", signData, userId, channelId, goodsId, baseParam, params),
                VipApi$PrepayIdLambda.INSTANCE
            );
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Parse prepay ID from response
    public final String parsePrepayId(Object resp) {
        if (!(resp instanceof JSONObject)) return null;
        JSONObject json = (JSONObject) resp;
        long timestamp = json.optLong("timestamp");
        String signature = json.optString("signature");
        // The signed map uses the prepay id exactly as read, so an absent "prepayid" is checked as
        // "".
        String prepayId = json.optString("prepayid");
        Map<String, String> signedContent = SignParams.normalize(MapsKt.mapOf(
            TuplesKt.to("timestamp", String.valueOf(timestamp)),
            TuplesKt.to("prepayid", prepayId.toString())
        ));
        if (!RsaUtil.verify(signedContent, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhR7HY9OUBLJQrXdU34OHwGma+o5+i3GUDsaaop63A4kTT1nGMBWyKn7OG2rPHRfn2lGmRIAq2FW1eWod/EnCtYELtngGl+LhFfRDjx42L63XNGdcwa5NLJVs/pJvlu2mwsL/0sz79qg//wlVVyR3haUrbtz//c16ffbrC/GCSjy908l/93t2Wt6Q1XJAVFJKX98OrZCmKm8SqlY4dWOuJzzp25klZCvFsGafrgcwxDZseQBVede6WD3/2Zap/DQpNaHtkoAr3cD163iJ/SMVrw8xIAgW3WDYCE8Evq7gH/Uk3dKr18bfQLYr5YjVdLjOOhvFwVYaAYuCSx2xMg4BVQIDAQAB", signature)) return null;
        return prepayId;
    }

    // Parse single order
    public final VipOrder parseOrder(JSONObject json) {
        String userId = json.optString("userId");
        String orderId = json.optString("orderId");
        int orderStatus = json.optInt("orderStatus");
        // Times are read as the raw longs the server sends; absent ones become 0, and absent
        // strings become "".
        long payTime = json.optLong("payTime");
        long startTime = json.optLong("startTime");
        long endTime = json.optLong("endTime");
        String goodsName = json.optString("goodsName");
        String channelId = json.optString("channelId");
        String price = json.optString("price");
        return new VipOrder(userId, orderId, orderStatus, payTime, startTime, endTime, goodsName, channelId, price);
    }

    public final List<VipOrder> parseOrders(JSONArray arr) {
        if (arr == null) return CollectionsKt.emptyList();
        ArrayList<VipOrder> orders = new ArrayList<>();
        for (int i = 0, n = arr.length(); i < n; i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null) orders.add(parseOrder(o));
        }
        return orders;
    }

    /**
     * Copies the reply fields as they are, signature included, into a RefundResult; absent fields
     * become "", false or 0, and no check is done here.
     */
    public final RefundResult parseRefund(Object resp) {
        if (!(resp instanceof JSONObject)) return null;
        JSONObject json = (JSONObject) resp;
        String orderId = json.optString("orderId");
        boolean refundResult = json.optBoolean("refundResult");
        long timestamp = json.optLong("timestamp");
        String signature = json.optString("signature");
        return new RefundResult(orderId, refundResult, timestamp, signature);
    }

    // Parse single goods item
    public final VipGoods parseGood(JSONObject obj) {
        // Missing flags or images arrays become empty lists, not null.
        List<String> flags = parseStrings(obj.optJSONArray("flags"));
        List<String> images = parseStrings(obj.optJSONArray("images"));
        GoodsExtra extra = parseExtra(obj.optJSONObject("extra"));
        return new VipGoods(
            obj.optString("equityId"),
            obj.optString("goodsId"),
            obj.optString("goodsName"),
            obj.optString("price"),
            obj.optString("oriPrice"),
            obj.optString("disPrice"),
            obj.optInt("days"),
            flags,
            images,
            extra
        );
    }

    public final List<String> parseStrings(JSONArray arr) {
        ArrayList<String> strings = new ArrayList<>();
        if (arr != null) {
            for (int i = 0, n = arr.length(); i < n; i++) {
                String s = arr.optString(i);
                if (s != null) strings.add(s);
            }
        }
        return strings;
    }

    /**
     * parseGood passes optJSONObject("extra"), which is null when "extra" is absent: the goods then
     * have no extra, as VipPurchaser expects.
     */
    public final GoodsExtra parseExtra(JSONObject obj) {
        if (obj == null) return null;
        String position = obj.optString("position");
        String tag = obj.optString("tag");
        String bottom = obj.optString("bottom");
        String unitPrice = obj.optString("unitPrice");
        String underline = obj.optString("underline");
        String leftPrice = obj.optString("leftPrice");
        String rightPrice = obj.optString("rightPrice");
        String newUnitPrice = obj.optString("newUnitPrice");
        String unitSuffix = obj.optString("unitSuffix");
        // isHidden and payMode default to "0" when absent; every other field defaults to "".
        String isHidden = obj.optString("isHidden", "0");
        String payMode = obj.optString("payMode", "0");
        String bindGoodsId = obj.optString("bindGoodsId");
        String everyPrice = obj.optString("everyPrice");
        // The constructor order differs from the read order (newUnitPrice comes before underline),
        // so keep this argument list in line with GoodsExtra's parameters.
        return new GoodsExtra(position, tag, bottom, unitPrice, newUnitPrice, underline, leftPrice, rightPrice, unitSuffix, isHidden, payMode, bindGoodsId, everyPrice);
    }

    public final String sign(Map<String, String> content) {
        try {
            // Any signing exception turns into a null return rather than a throw.
            return RsaUtil.sign(content, "YOUR_RSA_PRIVATE_KEY");
        } catch (Exception e) {
            return null;
        }
    }

    // Request order refund
    public final RefundResult requestRefund(final VipOrder order, final String userName, final String phone, final String appName, final int refundReason, final String suggestOrComplaints) {
        try {
            long time = System.currentTimeMillis();
            String userId = DeviceChecker.INSTANCE.getUserId();
            if (userId == null) userId = "";
            // Only timestamp, appId and userId are signed; the order and the contact or complaint
            // fields reach the configurer outside the signature.
            String signData = sign(SignParams.normalize(MapsKt.mapOf(
                TuplesKt.to("timestamp", String.valueOf(time)),
                TuplesKt.to("appId", "YOUR_APP_ID"),
                TuplesKt.to("userId", userId)
            )));
            return ApiClient.request(
                HostConfig.vipHost() + "stream/v2/refund/" + userId,
                new VipApi$RefundConfigurer(time, signData, "YOUR_APP_ID", order, userName, phone, appName, refundReason, suggestOrComplaints),
                VipApi$RefundLambda.INSTANCE
            );
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static final List getCachedGoods() {
        return cachedGoods;
    }

    public final String appName() {
        // The app name comes from prefs key "lpHcgg", with the same default literal parseGroups
        // uses before init.
        return PrefsStore.INSTANCE.getString("lpHcgg", "柔光相机VIP");
    }

    public static final void setCachedGoods(List list) {
        cachedGoods = list;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so checked exceptions pass without
        // a throws clause; the method never returns, and the "throw" at each caller lets the
        // compiler see that the path ends.
        throw (T) thrown;
    }
}
