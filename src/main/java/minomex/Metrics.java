package minomex;

/**
 * Extra result code of an ad event.
 */
public final class Metrics {
    public final int code;

    public Metrics(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
