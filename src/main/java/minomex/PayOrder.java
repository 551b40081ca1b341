/*
 * Holds one WeChat Pay order as ten immutable strings set once in the constructor. Getters exist
 * for the app id, partner id, sign key and prepay id only.
 */
package minomex;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A WeChat Pay order as PayCoordinator sends it. The second constructor is the Kotlin default
 * form PayTask calls: each set bit of mask (from bit 4 on) leaves that optional field null.
 */
public final class PayOrder {
    private final String appId;
    private final String partnerId;
    private final String signKey;
    private final String prepayId;
    private final String nonceStr;
    private final String timeStamp;
    private final String packageValue;
    private final String sign;
    private final String extData;
    private final String signType;

    /**
     * No argument is checked, so any of the ten fields may be null.
     */
    public PayOrder(String appId, String partnerId, String signKey, String prepayId, String nonceStr,
            String timeStamp, String packageValue, String sign, String extData, String signType) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.signKey = signKey;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.packageValue = packageValue;
        this.sign = sign;
        this.extData = extData;
        this.signType = signType;
    }

    /**
     * Bits 1, 2, 4 and 8 of mask are not read, so the first four fields always keep the passed
     * values, and marker is ignored. Example: mask 48 (16 + 32) makes nonceStr and timeStamp null
     * and keeps the other eight as passed.
     */
    public PayOrder(String appId, String partnerId, String signKey, String prepayId, String nonceStr,
            String timeStamp, String packageValue, String sign, String extData, String signType,
            int mask, DefaultConstructorMarker marker) {
        this(appId, partnerId, signKey, prepayId, (mask & 16) != 0 ? null : nonceStr,
                (mask & 32) != 0 ? null : timeStamp, (mask & 64) != 0 ? null : packageValue,
                (mask & 128) != 0 ? null : sign, (mask & 256) != 0 ? null : extData,
                (mask & 512) != 0 ? null : signType);
    }

    public final String getAppId() {
        return appId;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public final String getSignKey() {
        return signKey;
    }

    public final String getPrepayId() {
        return prepayId;
    }
}
