/*
 * Converts a raw response into a VipStatus by delegating to OrderRepository.statusOf; it keeps no
 * state, so the one INSTANCE built at class load is reused for every call.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // lambda calling parseVipStatus
    public final class VipApi$StatusLambda extends Lambda<VipStatus>  implements Function1<Object, VipStatus> {
        public static final VipApi$StatusLambda INSTANCE;
        public VipApi$StatusLambda() {
            super(1);
        }

        @Override
        public final VipStatus invoke(Object obj) {
            return OrderRepository.statusOf(OrderRepository.INSTANCE, obj);
        }

        static {
            VipApi$StatusLambda vipApi$StatusLambda = new VipApi$StatusLambda();
            INSTANCE = vipApi$StatusLambda;
        }
    }
