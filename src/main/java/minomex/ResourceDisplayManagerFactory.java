package minomex;

public final class ResourceDisplayManagerFactory extends LambdaBase<ResourceDisplayManager> implements Action<ResourceDisplayManager> {
    public static final ResourceDisplayManagerFactory INSTANCE = new ResourceDisplayManagerFactory();

    @Override
    public final ResourceDisplayManager invoke() {
        return new ResourceDisplayManager(null);
    }

    public ResourceDisplayManagerFactory() {
        super(0);
    }
}
