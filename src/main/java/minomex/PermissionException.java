/*
 * Checked exception whose message puts a fixed text before the parent's message.
 */
package minomex;

public class PermissionException extends Exception {

    @Override
    public String getMessage() {
        return "no permission" + super.getMessage();
    }
}
