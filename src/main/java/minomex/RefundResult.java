package minomex;

/**
 * The VIP server's answer to a refund request, with its timestamp and signature as sent.
 */
public final class RefundResult {
    private final String orderId;
    private final boolean refundResult;
    private final long timestamp;
    private final String signature;

    public RefundResult(String orderId, boolean refundResult, long timestamp, String signature) {
        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final boolean getRefundResult() {
        return refundResult;
    }
}
