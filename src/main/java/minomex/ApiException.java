package minomex;

/**
 * A request that did not give a usable reply: a transport failure, an HTTP error status, or a
 * reply its parser refused. code is the HTTP status, or -1 when there was none.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(String message) {
        this(-1, message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final String getErrorMessage() {
        return getMessage();
    }
}
