/*
 * Deferred builder for an AdResponse, saved into ResponseStore by
 * RecordRepository.preloadSplashAd. It keeps name, value, the optional RequestAdapter and the
 * duration. When invoked it fetches the device id, checks it with checkExpression and timestamps
 * the response with TimeUtil2's current time.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResponseCreator extends Lambda<AdResponse> implements Function0<AdResponse> {
    
    public final String name;

    public final String value;

    public final RequestAdapter extra;

    public final Long duration;

    public ResponseCreator(String name, String value, RequestAdapter adExtra, Long duration) {
        super(0);
        this.name = name;
        this.value = value;
        this.extra = adExtra;
        this.duration = duration;
    }

    @Override
    public AdResponse invoke() {
        String deviceId = DeviceIdUtils.getDeviceId();
        Preconditions3.checkExpression(deviceId, StringDecoder.decode(""));
        
        return new AdResponse(deviceId, name, value, TimeUtil2.INSTANCE.currentTimeMillis(), extra, duration);
    }

}
