/*
 * Deferred builder for a SourcedRecord, saved by RecordRepository.preloadNative. It keeps the
 * source, name, value and optional duration. The device id, checked by checkExpression, and the
 * TimeUtil2 timestamp are read only when invoke runs.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimedSourcedRecordCreator extends Lambda<SourcedRecord> implements Function0<SourcedRecord> {
    
    public final SourceInfo source;

    public final String name;

    public final String value;

    public final Long duration;

    public TimedSourcedRecordCreator(SourceInfo source, String name, String value, Long duration) {
        super(0);
        this.source = source;
        this.name = name;
        this.value = value;
        this.duration = duration;
    }

    @Override
    public SourcedRecord invoke() {
        String deviceId = DeviceIdUtils.getDeviceId();
        Preconditions3.checkExpression(deviceId, StringDecoder.decode(""));
        return new SourcedRecord(source, deviceId, name, value, TimeUtil2.INSTANCE.currentTimeMillis(), this.duration);
    }
}
