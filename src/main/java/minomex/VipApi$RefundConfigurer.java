/*
 * Fills a JSONObject with a refund request. It writes the timestamp, signature and appId; the
 * paying channel and order id taken from the captured VipOrder; the applicant's name, phone and
 * app name; a reason code; a fixed refundType; and free-text feedback. invoke casts to JSONObject,
 * runs configure and returns Unit, and any exception from put is rethrown unchanged.
 */
package minomex;

import com.filter.camera.lite.utils.VipOrder;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // JSONObject configurer used by requestRefund
    public final class VipApi$RefundConfigurer extends Lambda  implements Function1 {
        public final long timestamp;
        public final String signature;
        public final String appId;
        /**
         * Only getChannelId and getOrderId are read, and only at configure time; a null order
         * throws NullPointerException inside configure, which is rethrown.
         */
        public final VipOrder order;
        public final String userName;
        public final String phone;
        public final String appName;
        public final int refundReason;
        public final String suggestOrComplaints;

        public final void configure(JSONObject receiver) {
            try {
                receiver.put("timestamp", timestamp);
                receiver.put("signature", signature);
                receiver.put("appId", appId);
                // The request key is payChannelId while the value comes from getChannelId.
                receiver.put("payChannelId", order.getChannelId());
                receiver.put("orderId", order.getOrderId());
                receiver.put("userName", userName);
                receiver.put("phone", phone);
                receiver.put("appName", appName);
                receiver.put("refundReason", refundReason);
                // refundType is a constant, unlike refundReason, which comes from the constructor.
                receiver.put("refundType", 6);
                receiver.put("suggestOrComplaints", suggestOrComplaints);
            } catch (Throwable t) {
                throw rethrowUnchecked(t);
            }
        }

        @Override
        public Object invoke(Object obj) {
            configure((JSONObject) obj);
            return Unit.INSTANCE;
        }

        /**
         * Only stores the arguments; nothing is checked until configure reads order.
         */
        public VipApi$RefundConfigurer(long timestamp, String signature, String appId, VipOrder order, String userName,
                String phone, String appName, int refundReason, String suggestOrComplaints) {
            super(1);
            this.timestamp = timestamp;
            this.signature = signature;
            this.appId = appId;
            this.order = order;
            this.userName = userName;
            this.phone = phone;
            this.appName = appName;
            this.refundReason = refundReason;
            this.suggestOrComplaints = suggestOrComplaints;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
