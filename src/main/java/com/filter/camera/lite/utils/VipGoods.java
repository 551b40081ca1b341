/*
 * Holds one product unchanged: ids, name, three prices as strings, a length in days, flag and
 * image lists, and its GoodsExtra. Only the goods id and the extra have getters.
 */
package com.filter.camera.lite.utils;

import java.util.List;

/**
 * One VIP product of a goods group, as the VIP server lists it.
 */
public final class VipGoods {
    private final String equityId;
    private final String goodsId;
    private final String goodsName;
    private final String price;
    private final String oriPrice;
    private final String disPrice;
    private final int days;
    /**
     * The lists are stored as the same references the caller passed, so changes the caller makes
     * later show through here.
     */
    private final List<String> flags;
    private final List<String> images;
    private final GoodsExtra extra;

    public VipGoods(String equityId, String goodsId, String goodsName, String price, String oriPrice, String disPrice,
            int days, List<String> flags, List<String> images, GoodsExtra extra) {
        this.equityId = equityId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.price = price;
        this.oriPrice = oriPrice;
        this.disPrice = disPrice;
        // A whole count of days, stored as given with no range check.
        this.days = days;
        this.flags = flags;
        this.images = images;
        this.extra = extra;
    }

    public final String getGoodsId() {
        return goodsId;
    }

    public final GoodsExtra getExtra() {
        return extra;
    }
}
