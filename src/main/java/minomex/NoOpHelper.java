/*
 * Offers one static method whose body does nothing when called.
 */
package minomex;

public class NoOpHelper {
    public static void noOp() {
    }
}
