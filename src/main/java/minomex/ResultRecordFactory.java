/*
 * Deferred builder for a ResultRecord, saved by RecordRepository.preloadInterstitial. The device
 * id, checked by checkExpression, and the TimeUtil2 timestamp are taken when invoke runs, so the
 * record's time reflects when the store builds it.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultRecordFactory extends Lambda<ResultRecord> implements Function0<ResultRecord> {
    
    public final String name;

    public final String value;

    public final Long duration;

    public ResultRecordFactory(String name, String value, Long duration) {
        super(0);
        this.name = name;
        this.value = value;
        this.duration = duration;
    }

    @Override
    public ResultRecord invoke() {
        String deviceId = DeviceIdUtils.getDeviceId();
        Preconditions3.checkExpression(deviceId, StringDecoder.decode(""));
      
        return new ResultRecord(deviceId, name, value, TimeUtil2.INSTANCE.currentTimeMillis(), duration);
    }

}
