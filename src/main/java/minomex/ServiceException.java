package minomex;

/** No single implementation of a service was found. */
public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}
