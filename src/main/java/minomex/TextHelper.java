package minomex;

public final class TextHelper {
    /**
     * Null, empty or only white space.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
