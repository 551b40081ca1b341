package minomex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

public class AdTracker extends BaseTracker {
    public AdTracker() {
        super(84030069);
    }

    @Override
    public void dispatch() {

    }

    public AdTracker withParams(String uid,
                                String mid,
                                String adUnitId,
                                long bid,
                                String adFormat,
                                boolean isConsumptionSuccess,
                                AdRequest adRequest,
                                @Nullable String maxAdUnitId,
                                @Nullable String maxNetworkName,
                                @Nullable Integer width,
                                @Nullable Integer height,
                                @Nullable Metrics extraInfo,
                                @Nullable Double adRevenueMicros
    ) {
        params.putString(StringCodec.decode(""), uid);
        params.putString(StringCodec.decode(""), mid);
        params.putString(StringCodec.decode(""), adUnitId);
        params.putLong(StringCodec.decode(""), bid);
        params.putString(StringCodec.decode(""), adFormat);

        String advertisingId = DeviceIdUtils.getPrimaryAccount();
        if (!TextUtils.isEmpty(advertisingId)) {
            params.putString(StringCodec.decode(""), advertisingId);
        }
        String appSetId = DeviceIdUtils.getOaid();
        if (!TextUtils.isEmpty(appSetId)) {
            params.putString(StringCodec.decode(""), appSetId);
        }

        if (adFormat.equals(AdType.Consumption.format)) {
            params.putString(StringCodec.decode(""), StringCodec.decode(isConsumptionSuccess ? "" : ""));
        }

        if (adRequest != null) {
            String placementId = adRequest.getPlacementId();
            if (!TextUtils.isEmpty(placementId)) {
                params.putString(StringCodec.decode(""), placementId);
            }
        }

        if (!Strings.isNullOrEmpty(maxAdUnitId)) {
            params.putString(StringCodec.decode(""), maxAdUnitId);
        }
        if (!Strings.isNullOrEmpty(maxNetworkName)) {
            params.putString(StringCodec.decode(""), maxNetworkName);
        }
        if (width != null) {
            params.putInt(StringCodec.decode(""), width);
        }
        if (height != null) {
            params.putInt(StringCodec.decode(""), height);
        }
        if (adRevenueMicros != null) {
            params.putDouble(StringCodec.decode(""), adRevenueMicros);
        }
        if (extraInfo != null) {
            params.putInt(StringCodec.decode(""), extraInfo.getCode());
        }
        params.putInt(StringCodec.decode(""), Session.getInstance().getCount());
        return this;
    }

    @NonNull
    public AdTracker withOptionalString(@NonNull ParamOption option) {
        String value = (String) option.getValue().orNull();
        params.putString(StringCodec.decode(""), value);
        return this;
    }
}
