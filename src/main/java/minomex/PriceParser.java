package minomex;

public final class PriceParser {
    /** The ad network's price string as a number, or null when it is not one. */
    public static Double parse(String price) {
        try {
            return Double.valueOf(price);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
