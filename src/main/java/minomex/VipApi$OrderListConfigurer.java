/*
 * Builds the order-list query body in a JSONObject from seven values captured at construction,
 * plus an equityName looked up on OrderRepository each time configure runs. invoke casts its
 * argument to JSONObject, calls configure and returns Unit, and any Throwable from put propagates
 * unchanged through rethrowUnchecked.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // JSONObject configurer used by fetchOrders
    public final class VipApi$OrderListConfigurer extends Lambda  implements Function1 {
        public final String equityId;
        /**
         * The caller supplies this value rather than it being read from the clock, so every
         * configure call on one instance writes the same timestamp.
         */
        public final long timestamp;
        public final String signature;
        public final String appId;
        public final String userId;
        /**
         * page and pageSize are written exactly as given; nothing here checks their range.
         */
        public final int page;
        public final int pageSize;

        public final void configure(JSONObject receiver) {
            try {
                receiver.put("equityId", equityId);
                receiver.put("timestamp", timestamp);
                receiver.put("signature", signature);
                receiver.put("appId", appId);
                receiver.put("userId", userId);
                receiver.put("page", page);
                receiver.put("pageSize", pageSize);
                // Read at configure time, so it reflects OrderRepository's value when the request
                // body is built, not when this object was created.
                receiver.put("equityName", OrderRepository.appNameOf(OrderRepository.INSTANCE));
            } catch (Throwable t) {
                throw rethrowUnchecked(t);
            }
        }

        @Override
        public Object invoke(Object obj) {
            configure((JSONObject) obj);
            return Unit.INSTANCE;
        }

        public VipApi$OrderListConfigurer(String equityId, long timestamp, String signature, String appId, String userId,
                int page, int pageSize) {
            super(1);
            this.equityId = equityId;
            this.timestamp = timestamp;
            this.signature = signature;
            this.appId = appId;
            this.userId = userId;
            this.page = page;
            this.pageSize = pageSize;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
