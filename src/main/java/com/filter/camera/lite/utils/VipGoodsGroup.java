package com.filter.camera.lite.utils;

import java.util.List;

/**
 * A VIP equity with its products, as the VIP server lists it.
 */
public final class VipGoodsGroup {
    private final String equityId;
    private final String equityName;
    private final List<VipGoods> goods;

    public VipGoodsGroup(String equityId, String equityName, List<VipGoods> goods) {
        this.equityId = equityId;
        this.equityName = equityName;
        this.goods = goods;
    }

    public final List<VipGoods> getGoods() {
        return goods;
    }
}
