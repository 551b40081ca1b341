/*
 * Throws IllegalArgumentException, with a String.format message built from the template and
 * arguments, when the condition is false.
 */
package minomex;

public class Preconditions2 {

    public static void checkArgument(boolean expression, String errorMessageTemplate,
                                     Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
