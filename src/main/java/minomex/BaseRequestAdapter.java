package minomex;

/**
 * A fallback network of the splash ad: the ad position (slot) id the app asks for and the
 * network's app key, which comes from the mediation configuration.
 */
public abstract class BaseRequestAdapter implements RequestAdapter {
    private final String id;
    private final String appKey;

    protected BaseRequestAdapter(String id, String appKey, Object unused) {
        this.id = id;
        this.appKey = appKey;
    }

    public final String getId() {
        return id;
    }

    public final String getAppKey() {
        return appKey;
    }

    @Override
    public final String getAdPosId() {
        return id;
    }

    @Override
    public final String getAppId() {
        return appKey;
    }
}
