/*
 * Extracts a prepay id string from a raw response by delegating to OrderRepository.prepayIdOf; the
 * class holds no state, so its single INSTANCE, built in the static block, is shared by all
 * callers.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // lambda calling parsePrepayId
    public final class VipApi$PrepayIdLambda extends Lambda<String>  implements Function1<Object, String> {
        public static final VipApi$PrepayIdLambda INSTANCE;
        public VipApi$PrepayIdLambda() {
            super(1);
        }

        @Override
        public final String invoke(Object obj) {
            return OrderRepository.prepayIdOf(OrderRepository.INSTANCE, obj);
        }

        static {
            VipApi$PrepayIdLambda vipApi$PrepayIdLambda = new VipApi$PrepayIdLambda();
            INSTANCE = vipApi$PrepayIdLambda;
        }
    }
