/*
 * Fills a JSONObject with a purchase request. It writes the six values captured at construction,
 * then a timestamp read from the clock on each call, then every entry of the params map. invoke
 * casts its argument to JSONObject, runs configure and returns Unit, and any exception from put is
 * rethrown as is.
 */
package minomex;

import java.util.Map;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // JSONObject configurer used by createOrder
    public final class VipApi$BuyConfigurer extends Lambda  implements Function1 {
        public final String appId;
        public final String signature;
        public final String userId;
        public final String channelId;
        public final String goodsId;
        public final JSONObject baseParam;
        public final Map<String, String> params;

        public final void configure(JSONObject receiver) {
            try {
                receiver.put("appId", appId);
                receiver.put("signature", signature);
                receiver.put("userId", userId);
                receiver.put("channelId", channelId);
                receiver.put("goodsId", goodsId);
                // The clock is read at configure time, so invoking the same instance twice yields
                // two different timestamps; nothing here ties this value to the captured
                // signature.
                receiver.put("timestamp", System.currentTimeMillis());
                receiver.put("baseParam", baseParam);
                // Extra params are written last, so a key such as appId in the map replaces the
                // value set above; a null map throws NullPointerException, which is rethrown.
                for (Map.Entry<String, String> e : params.entrySet()) {
                    receiver.put(e.getKey(), e.getValue());
                }
            } catch (Throwable t) {
                throw rethrowUnchecked(t);
            }
        }

        @Override
        public Object invoke(Object obj) {
            configure((JSONObject) obj);
            return Unit.INSTANCE;
        }

        public VipApi$BuyConfigurer(String appId, String signature, String userId, String channelId, String goodsId,
                JSONObject baseParam, Map<String, String> params) {
            super(1);
            this.appId = appId;
            this.signature = signature;
            this.userId = userId;
            this.channelId = channelId;
            this.goodsId = goodsId;
            this.baseParam = baseParam;
            this.params = params;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
