/*
 * Static helpers that throw on null values, named after Kotlin's Intrinsics calls. Every
 * two-argument null check forwards to checkNotNull(value, name), so each failure message reads
 * "name must not be null". The equality helpers all forward to areEqual, and the string helpers
 * all forward to concat.
 */
package minomex;

/** The null checks, equality and string joins that the code calls, in the shape of Kotlin's Intrinsics. */
public final class Preconditions3 {
    private Preconditions3() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /**
     * The two-argument checks from here down to checkNotNullValue differ only in name. For
     * example, checkNotNullParameter(null, "path") throws NullPointerException with the message
     * "path must not be null".
     */
    public static void checkParameter(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkExpression(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkValue(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkValueNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkNotNullValue(Object value) {
        checkNotNull(value);
    }

    public static void checkNotNullValue(Object value, String name) {
        checkNotNull(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null. Otherwise first's equals decides, so the result can depend on
        // argument order when equals is not symmetric.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean safeEquals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static String concat(Object first, Object second) {
        // String.valueOf turns a null first into the text "null", and string concatenation does
        // the same for a null second. For example, concat(null, 5) gives "null5".
        return String.valueOf(first) + second;
    }

    public static String format(Object first, Object second) {
        return concat(first, second);
    }

    public static String stringPlus(Object first, Object second) {
        return concat(first, second);
    }

    public static String plus(Object first, Object second) {
        return concat(first, second);
    }

    /**
     * fail throws the same NullPointerException, with no message, as throwNpe.
     */
    public static void fail() {
        throwNpe();
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    /**
     * Throws IllegalStateException, not NullPointerException, with a message naming the
     * uninitialised lateinit property.
     */
    public static void throwUninitializedPropertyAccessException(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
