package minomex;

/** A request for a native ad from one ad platform. */
public final class SourcedRecord extends AdResponse {
    private final SourceInfo source;

    public SourcedRecord(SourceInfo source, String deviceId, String name, String value, long time, Long durationMs) {
        super(deviceId, name, value, time, null, durationMs);
        this.source = source;
    }

    public final SourceInfo getSource() {
        return source;
    }
}
