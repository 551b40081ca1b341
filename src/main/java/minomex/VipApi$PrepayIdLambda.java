package minomex;

    // lambda calling parsePrepayId
    public final class VipApi$PrepayIdLambda extends LambdaBase<String>  implements Invokable<Object, String> {
        public static final VipApi$PrepayIdLambda INSTANCE;
        public VipApi$PrepayIdLambda() {
            super(1);
        }

        @Override
        public final String invoke(Object obj) {
            return VipApi.prepayIdOf(VipApi.INSTANCE, obj);
        }

        static {
            VipApi$PrepayIdLambda vipApi$PrepayIdLambda = new VipApi$PrepayIdLambda();
            INSTANCE = vipApi$PrepayIdLambda;
        }
    }
