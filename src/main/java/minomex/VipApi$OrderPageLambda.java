package minomex;

import com.filter.camera.lite.utils.VipOrder;

    // lambda calling parseOrderPage
    public final class VipApi$OrderPageLambda extends LambdaBase<OrderPage<VipOrder>>  implements Invokable<Object, OrderPage<VipOrder>> {
        public static final VipApi$OrderPageLambda INSTANCE;
        public VipApi$OrderPageLambda() {
            super(1);
        }

        @Override
        public final OrderPage<VipOrder> invoke(Object obj) {
            return VipApi.orderPageOf(VipApi.INSTANCE, obj);
        }

        static {
            VipApi$OrderPageLambda vipApi$OrderPageLambda = new VipApi$OrderPageLambda();
            INSTANCE = vipApi$OrderPageLambda;
        }
    }
