/*
 * A PrefsStore listener whose success and failure callbacks both do nothing.
 */
package minomex;

public final class EmptyCallback implements PrefsStore.Listener {
    @Override
    public void onSuccess() {}

    @Override
    public void onFailure() {}
}
