package minomex;

/** A request for one ad: device, source position name, ad position id, time and wait budget. */
public final class ResultRecord extends AdResponse {
    public ResultRecord(String deviceId, String name, String value, long time, Long durationMs) {
        super(deviceId, name, value, time, null, durationMs);
    }
}
