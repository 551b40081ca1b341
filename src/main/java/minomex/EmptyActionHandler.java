/*
 * A single static hook that accepts an action request and does nothing with it.
 */
package minomex;

public final class EmptyActionHandler {
    public static void onAction(ActionDispatcher.Request action) {
    }
}
