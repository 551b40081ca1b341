/*
 * Tells whether a string reads right-to-left by finding its first strongly directional character,
 * through a single shared instance.
 */
package minomex;

public final class TextDirectionUtil {

    public static final TextDirectionUtil INSTANCE = new TextDirectionUtil();

    // True when the first strongly directional character of the text is right-to-left.
    public final boolean hasRtlChars(String text) {
        if (text == null) return false;
        int length = text.length();
        // Characters with weak or neutral direction, such as digits, spaces and punctuation, are
        // skipped. For example, "12 abc" returns false at 'a', while null, empty and all-neutral
        // text fall through to false.
        for (int i = 0; i < length; i++) {
            byte direction = Character.getDirectionality(text.charAt(i));
            boolean isRtlChar = (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT  || (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)) || (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING) || (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE);
            if (isRtlChar) {
                return true;
            }
            boolean isConsecutiveChar = (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT) || (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING) || (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE);
            if (isConsecutiveChar) {
                return false;
            }
        }
        return false;
    }
}
