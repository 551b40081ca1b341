package minomex;

/**
 * Why an ad did not load or show.
 */
public class AdError {
    public final String code;
    public final String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}
