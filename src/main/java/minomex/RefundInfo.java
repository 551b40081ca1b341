/*
 * Immutable record of one refund: order id, success flag, timestamp and signature. Two records are
 * equal only when all four fields match, and hashCode combines the same four fields.
 */
package minomex;

/**
 * 退款信息
 */
public final class RefundInfo {
    /**
     * 退款订单
     */
    public final String orderId;
    /**
     * 退款结果 true 退款成功</br>
     * false 退款失败
     */
    public final boolean refundResult;
    /**
     * 退款时间戳
     */
    public final long timestamp;
    /**
     * 签名
     */
    public final String signature;

    public RefundInfo(String orderId, boolean refundResult, long timestamp, String signature) {
        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public final boolean getRefundResult() {
        return refundResult;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefundInfo)) {
            return false;
        }
        RefundInfo o = (RefundInfo) other;
        // Both string fields are compared through Preconditions3.safeEquals, and the boolean and
        // long fields are compared directly.
        if (!Preconditions3.safeEquals(orderId, o.orderId)) {
            return false;
        }
        if (refundResult != o.refundResult) {
            return false;
        }
        if (timestamp != o.timestamp) {
            return false;
        }
        if (!Preconditions3.safeEquals(signature, o.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the usual multiplier 31; a true
        // refundResult contributes 1. orderId and signature are dereferenced directly, so both
        // must be non-null here.
        int i = orderId.hashCode();
        int i2 = (i * 31) + (refundResult ? 1 : 0);
        return (((i2 * 31) + Long.hashCode(timestamp)) * 31) + signature.hashCode();
    }

    @Override
    public String toString() {
        return "Refund(orderId=" + orderId + ", refundResult=" + refundResult + ", timestamp=" + timestamp + ", signature=" + signature + ")";
    }
}
