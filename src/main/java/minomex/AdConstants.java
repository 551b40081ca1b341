package minomex;

public final class AdConstants {
    // The request's own id for cached interstitials.
    public static final String AD_UNIT_ID = "cache_interstitial";
}
