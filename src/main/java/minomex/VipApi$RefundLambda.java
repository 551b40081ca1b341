/*
 * Turns a raw response into a RefundResult by delegating to OrderRepository.refundOf with the
 * repository's INSTANCE; it holds no state, so the single instance created in the static block
 * serves every call.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // lambda calling parseRefund
    public final class VipApi$RefundLambda extends Lambda<RefundResult>  implements Function1<Object, RefundResult> {
        public static final VipApi$RefundLambda INSTANCE;
        public VipApi$RefundLambda() {
            super(1);
        }

        @Override
        public final RefundResult invoke(Object obj) {
            return OrderRepository.refundOf(OrderRepository.INSTANCE, obj);
        }

        static {
            VipApi$RefundLambda vipApi$RefundLambda = new VipApi$RefundLambda();
            INSTANCE = vipApi$RefundLambda;
        }
    }
