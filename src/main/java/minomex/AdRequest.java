/*
 * Immutable ad request made through its Builder; the placement id is required up front, and the
 * cache flag stays false unless set.
 */
package minomex;

/**
 * An ad request: its placement and whether the loaded ad is kept for later.
 */
public final class AdRequest {
    public final String placementId;
    public final boolean cacheEnabled;

    public AdRequest(Builder builder) {
        this.placementId = builder.placementId;
        this.cacheEnabled = builder.cacheEnabled;
    }

    public String getPlacementId() {
        return placementId;
    }

    public static final class Builder {
        public final String placementId;
        public boolean cacheEnabled;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        /**
         * Returns the builder so calls chain, as in new Builder(id).setCacheEnabled(true).build().
         */
        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
