package minomex;

/**
 * Checked exception carrying a message.
 */
public class LoadException extends Exception {

    /**
     * Creates a new load exception with the given message.
     *
     * @param message Description of what went wrong.
     */
    public LoadException(String message) {
        super(message);
    }
}
