package minomex;

    // lambda calling parseVipStatus
    public final class VipApi$StatusLambda extends LambdaBase<VipStatus>  implements Invokable<Object, VipStatus> {
        public static final VipApi$StatusLambda INSTANCE;
        public VipApi$StatusLambda() {
            super(1);
        }

        @Override
        public final VipStatus invoke(Object obj) {
            return VipApi.statusOf(VipApi.INSTANCE, obj);
        }

        static {
            VipApi$StatusLambda vipApi$StatusLambda = new VipApi$StatusLambda();
            INSTANCE = vipApi$StatusLambda;
        }
    }
