package minomex;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Java forms of Kotlin's string functions with their default arguments (the mask and marker
 * arguments are those of Kotlin's $default calls and are not used).
 */
public final class StringUtilsKt {

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
