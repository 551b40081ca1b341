/*
 * handle takes a LoadingListener and an event code, and its body is empty, so calls have no
 * effect.
 */
package minomex;

public final class EventHandler {

    public static void handle(LoadingListener listener, int event) {
    }
}
