/*
 * Deferred builder for a PlacementRecord, saved by RecordRepository.preloadRewarded. The timestamp
 * comes from TimeUtil2 when the store invokes it, not at construction, and the device id is read
 * and checked by checkExpression at that same moment.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlacementRecordFactory extends Lambda<PlacementRecord> implements Function0<PlacementRecord> {
    
    public final String name;

    public final String value;

    public final Long duration;

    public PlacementRecordFactory(String name, String value, Long duration) {
        super(0);
        this.name = name;
        this.value = value;
        this.duration = duration;
    }

    @Override
    public PlacementRecord invoke() {
        String deviceId = DeviceIdUtils.getDeviceId();
        Preconditions3.checkExpression(deviceId, StringDecoder.decode(""));
        TimeUtil2 instance = TimeUtil2.INSTANCE;
        return new PlacementRecord(deviceId, name, value, instance.currentTimeMillis(), duration);
    }
}
