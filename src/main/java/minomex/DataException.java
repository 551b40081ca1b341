/*
 * Exception that passes a message and its underlying cause on to BaseException.
 */
package minomex;

public class DataException extends BaseException {
    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
