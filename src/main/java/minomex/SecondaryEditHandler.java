package minomex;

/**
 * The second edit entry: hands the picked photo on like EditHandler, marked as a second edit.
 */
public class SecondaryEditHandler extends EditHandler {
    public SecondaryEditHandler(String fromPage, String toPage) {
        super(fromPage, toPage + "_secondary");
    }
}
