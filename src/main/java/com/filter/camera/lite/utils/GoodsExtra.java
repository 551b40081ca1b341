/*
 * Holds a product's display and pay settings unchanged, every value as a string as given,
 * including the hidden flag and the prices. Only the pay mode and the bound goods id are read
 * through getters.
 */
package com.filter.camera.lite.utils;

/**
 * The display and pay settings of a VIP product ("extra" in the server's goods list).
 */
public final class GoodsExtra {
    private final String position;
    private final String tag;
    private final String bottom;
    private final String unitPrice;
    private final String newUnitPrice;
    private final String underline;
    private final String leftPrice;
    private final String rightPrice;
    private final String unitSuffix;
    /**
     * Kept as a string, not a boolean, so callers compare the text themselves.
     */
    private final String isHidden;
    private final String payMode;
    private final String bindGoodsId;
    private final String everyPrice;

    /**
     * All thirteen arguments are strings in the same order as the fields; swapping two still
     * compiles, so callers must match positions.
     */
    public GoodsExtra(String position, String tag, String bottom, String unitPrice, String newUnitPrice, String underline,
            String leftPrice, String rightPrice, String unitSuffix, String isHidden, String payMode, String bindGoodsId,
            String everyPrice) {
        this.position = position;
        this.tag = tag;
        this.bottom = bottom;
        this.unitPrice = unitPrice;
        this.newUnitPrice = newUnitPrice;
        this.underline = underline;
        this.leftPrice = leftPrice;
        this.rightPrice = rightPrice;
        this.unitSuffix = unitSuffix;
        this.isHidden = isHidden;
        this.payMode = payMode;
        this.bindGoodsId = bindGoodsId;
        this.everyPrice = everyPrice;
    }

    /**
     * Returns the stored string as given, which is null if null was passed in.
     */
    public final String getPayMode() {
        return payMode;
    }

    public final String getBindGoodsId() {
        return bindGoodsId;
    }
}
