package minomex;

/** How a paid template is unlocked. */
public enum PayType {
    NONE, SUBSCRIBE, SHARE, INTEREST_AD
}
