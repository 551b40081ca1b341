package minomex;

public final class InstanceSupplier extends LambdaBase<MarqueeAdapter> implements Action<MarqueeAdapter> {

    public static final InstanceSupplier instance = new InstanceSupplier();

    @Override
    public final MarqueeAdapter invoke() {
        return new MarqueeAdapter();
    }

    public InstanceSupplier() {
        super(0);
    }
}
