package minomex;

/** How the saved page fills the space below the image (FeatureFlags.getMode() is the ordinal). */
public enum PageStyle {
    NONE,
    FEED,
    AD
}
