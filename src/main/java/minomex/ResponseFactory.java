/*
 * Deferred builder for an AdResponse, passed to ResponseStore.subscribe by
 * RecordRepository.requestSplashAd. adExtra and durationMs may be null and are copied into the
 * response. The device id and the TimeUtil2 timestamp are read only when invoke runs, after
 * checkExpression checks the id.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResponseFactory extends Lambda<AdResponse> implements Function0<AdResponse> {

    public final String name;

    public final String value;

    public final RequestAdapter adExtra;

    public final Long durationMs;

    public ResponseFactory(String name, String value, RequestAdapter adExtra, Long durationMs) {
        super(0);
        this.name = name;
        this.value = value;
        this.adExtra = adExtra;
        this.durationMs = durationMs;
    }

    @Override
    public AdResponse invoke() {
        String deviceId = DeviceIdUtils.getDeviceId();
        Preconditions3.checkExpression(deviceId, StringDecoder.decode(""));

        return new AdResponse(deviceId, name, value, TimeUtil2.INSTANCE.currentTimeMillis(), adExtra, durationMs);
    }


}
