/*
 * Converts a raw response into an OrderPage of VipOrder by delegating to
 * OrderRepository.orderPageOf with the repository's INSTANCE; one stateless shared instance is
 * created when the class loads.
 */
package minomex;

import com.filter.camera.lite.utils.VipOrder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // lambda calling parseOrderPage
    public final class VipApi$OrderPageLambda extends Lambda<OrderPage<VipOrder>>  implements Function1<Object, OrderPage<VipOrder>> {
        public static final VipApi$OrderPageLambda INSTANCE;
        public VipApi$OrderPageLambda() {
            super(1);
        }

        @Override
        public final OrderPage<VipOrder> invoke(Object obj) {
            // The argument is passed through as is, with no caching or checks.
            return OrderRepository.orderPageOf(OrderRepository.INSTANCE, obj);
        }

        static {
            VipApi$OrderPageLambda vipApi$OrderPageLambda = new VipApi$OrderPageLambda();
            INSTANCE = vipApi$OrderPageLambda;
        }
    }
