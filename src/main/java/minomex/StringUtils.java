/*
 * True for null or zero-length text; text of only spaces is not empty.
 */
package minomex;

public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
