/*
 * Holds one order unchanged, with pay, start and end times as longs. toJson rebuilds an object
 * using the same key names as the server's order list.
 */
package com.filter.camera.lite.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VIP order of the user, as the VIP server's order list gives it.
 */
public final class VipOrder {
    private final String userId;
    private final String orderId;
    /**
     * A raw int status as given; the class gives no meaning to particular values.
     */
    private final int orderStatus;
    private final long payTime;
    private final long startTime;
    private final long endTime;
    private final String goodsName;
    private final String channelId;
    private final String price;

    public VipOrder(String userId, String orderId, int orderStatus, long payTime, long startTime, long endTime,
            String goodsName, String channelId, String price) {
        this.userId = userId;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.payTime = payTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.goodsName = goodsName;
        this.channelId = channelId;
        this.price = price;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final String getPrice() {
        return price;
    }

    /** The order as the server's order list gives it. */
    public final JSONObject toJson() throws JSONException {
        // Each put returns the same JSONObject, so the calls chain; with org.json, putting a null
        // string value removes that key, so an order with a null field yields an object without
        // it.
        return new JSONObject().put("userId", userId).put("orderId", orderId).put("orderStatus", orderStatus)
                .put("payTime", payTime).put("startTime", startTime).put("endTime", endTime)
                .put("goodsName", goodsName).put("channelId", channelId).put("price", price);
    }
}
