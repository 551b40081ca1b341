/*
 * Builds the parameter set for one ad event and sends it through the tracker base class. Callers
 * chain withParams and withOptionalString, which write entries into the inherited params and
 * return the same instance, then call send(). Required values are always written, even when null.
 * Optional values, device identifiers and the placement are written only when present and
 * non-empty. The static track method is the shortest path: it fills only the scene, ad unit and
 * format. dispatch is left empty here.
 */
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

    /**
     * Sends an ad event of a scene for an ad unit in a format.
     */
    public static void track(String scene, String adUnitId, String adFormat) {
        // The scene goes into the mid slot, uid is null, bid is 0 and every optional argument is
        // null, so the event carries only mid, ad unit, format, any device ids and the session
        // count.
        new AdTracker().withParams(null, scene, adUnitId, 0, adFormat, false, null, null, null, null, null, null, null).send();
    }

    /**
     * Writes entries into the inherited params and returns this. adFormat must not be null,
     * because equals is called on it below.
     */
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
        params.putString(StringDecoder.decode(""), uid);
        params.putString(StringDecoder.decode(""), mid);
        params.putString(StringDecoder.decode(""), adUnitId);
        params.putLong(StringDecoder.decode(""), bid);
        params.putString(StringDecoder.decode(""), adFormat);

        // Each device identifier is added only when its lookup returns non-empty text, so no empty
        // entry is written.
        String advertisingId = DeviceIdUtils.getPrimaryAccount();
        if (!TextUtils.isEmpty(advertisingId)) {
            params.putString(StringDecoder.decode(""), advertisingId);
        }
        String appSetId = DeviceIdUtils.getOaid();
        if (!TextUtils.isEmpty(appSetId)) {
            params.putString(StringDecoder.decode(""), appSetId);
        }

        // Only the consumption format records the outcome; isConsumptionSuccess picks which of two
        // decoded values is stored.
        if (adFormat.equals(AdType.Consumption.format)) {
            params.putString(StringDecoder.decode(""), StringDecoder.decode(isConsumptionSuccess ? "" : ""));
        }

        // The placement needs both a non-null request and a non-empty id.
        if (adRequest != null) {
            String placementId = adRequest.getPlacementId();
            if (!TextUtils.isEmpty(placementId)) {
                params.putString(StringDecoder.decode(""), placementId);
            }
        }

        if (!Strings.isNullOrEmpty(maxAdUnitId)) {
            params.putString(StringDecoder.decode(""), maxAdUnitId);
        }
        if (!Strings.isNullOrEmpty(maxNetworkName)) {
            params.putString(StringDecoder.decode(""), maxNetworkName);
        }
        if (width != null) {
            params.putInt(StringDecoder.decode(""), width);
        }
        if (height != null) {
            params.putInt(StringDecoder.decode(""), height);
        }
        if (adRevenueMicros != null) {
            params.putDouble(StringDecoder.decode(""), adRevenueMicros);
        }
        // Only the integer code of the metrics object is stored.
        if (extraInfo != null) {
            params.putInt(StringDecoder.decode(""), extraInfo.getCode());
        }
        // The current session count is added on every call, so each event carries it.
        params.putInt(StringDecoder.decode(""), Session.getInstance().getCount());
        return this;
    }

    @NonNull
    public AdTracker withOptionalString(@NonNull ParamOption option) {
        // The cast throws ClassCastException if the option holds a value that is not a String.
        String value = (String) option.getValue().orNull();
        params.putString(StringDecoder.decode(""), value);
        return this;
    }
}
