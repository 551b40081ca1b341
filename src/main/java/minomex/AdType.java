package minomex;

/**
 * Ad formats and their short codes in analytics.
 */
public enum AdType {
    Interstitial("I"),
    Consumption("C");

    public final String format;

    AdType(String format) {
        this.format = format;
    }
}
