/*
 * Offers a static onEvent entry point that takes a Callback2 and performs no action.
 */
package minomex;

public final class AdEventHandler {

    public static void onEvent(Callback2 callback) {
    }
}
