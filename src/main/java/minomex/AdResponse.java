/*
 * Immutable record of one ad request; every field is set once in the constructor and only read
 * through getters.
 */
package minomex;

/** One ad request: who asks (device), the source position name, the ad position id, when, and the fallback network. */
public class AdResponse {
    private final String deviceId;
    private final String name;
    private final String value;
    private final long time;
    private final RequestAdapter adapter;
    /**
     * Boxed, so unlike time it may be null; a caller that unboxes getDurationMs must check for
     * null first or it throws.
     */
    private final Long durationMs;

    public AdResponse(String deviceId, String name, String value, long time, RequestAdapter adapter, Long durationMs) {
        this.deviceId = deviceId;
        this.name = name;
        this.value = value;
        this.time = time;
        this.adapter = adapter;
        this.durationMs = durationMs;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    public final long getTime() {
        return time;
    }

    public final RequestAdapter getAdapter() {
        return adapter;
    }

    public final Long getDurationMs() {
        return durationMs;
    }
}
