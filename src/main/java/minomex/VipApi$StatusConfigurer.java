/*
 * Builds a VIP-status request body in a JSONObject from a caller-supplied timestamp, signature and
 * appId, plus an equityName fetched from OrderRepository when configure runs. invoke casts its
 * argument to JSONObject, calls configure and returns Unit, and exceptions from put are rethrown
 * without wrapping.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // JSONObject configurer used by checkVipStatus
    public final class VipApi$StatusConfigurer extends Lambda  implements Function1 {
        public final long timestamp;
        public final String signature;
        public final String appId;

        public final void configure(JSONObject receiver) {
            try {
                receiver.put("timestamp", timestamp);
                receiver.put("signature", signature);
                receiver.put("appId", appId);
                // Looked up on each configure call, so a change in OrderRepository between
                // construction and invocation is reflected in the body.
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

        public VipApi$StatusConfigurer(long timestamp, String signature, String appId) {
            super(1);
            this.timestamp = timestamp;
            this.signature = signature;
            this.appId = appId;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
