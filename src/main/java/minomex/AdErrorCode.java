/*
 * Pairs the code -2 with the message that the ad was not shown in time.
 */
package minomex;

public enum AdErrorCode {
    SHOW_TIMEOUT(-2, "the ad was not shown in time");

    private final int code;
    private final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
