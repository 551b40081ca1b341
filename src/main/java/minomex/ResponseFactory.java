package minomex;

public final class ResponseFactory extends LambdaBase<AdResponse> implements Action<AdResponse> {

    public final String name;

    public final String value;

    public final AdExtra adExtra;

    public final Long durationMs;

    public ResponseFactory(String name, String value, AdExtra adExtra, Long durationMs) {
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
