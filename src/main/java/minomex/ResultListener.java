/*
 * Listener for a selection flow: it is told of a chosen item, an error message, or closing.
 */
package minomex;

public interface ResultListener extends BaseListener {

    void onItemSelected(Item item);

    void onError(String message);

    void onClosed();
}
