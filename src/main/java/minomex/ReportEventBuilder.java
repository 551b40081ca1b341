/*
 * Fills the params inherited from BaseTracker with the fields of one event plus account,
 * device-id, bonus and payment values. Keys come from StringDecoder. Several values are written
 * only when a condition holds: phone-account details, a finished state, a nonzero amount,
 * non-empty ids, present optionals and non-null arguments. Each call returns this so calls can be
 * chained.
 */
package minomex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

public class ReportEventBuilder extends BaseTracker {
    public ReportEventBuilder() {
        super(84030325);
    }

    public ReportEventBuilder addEventParams(EventInfo eventData, long userId, String phone, boolean isLogin, String thirdId, @Nullable PayInfo payInfo, @Nullable Double bonusAmount) {
        // A null event adds nothing and still returns the builder.
        if (eventData == null) {
            return this;
        }
        params.putInt(StringDecoder.decode(""), AppConfig.getInstance().getMode());
        // True when phone equals AccountType.Phone.NAME or ThirdPartyIds.isValid accepts thirdId.
        params.putBoolean(StringDecoder.decode(""), AccountType.Phone.NAME.equals(phone) || ThirdPartyIds.isValid(thirdId));
        params.putString(StringDecoder.decode(""), eventData.eventName);
        params.putString(StringDecoder.decode(""), eventData.eventType);
        params.putString(StringDecoder.decode(""), eventData.eventSource);
        params.putLong(StringDecoder.decode(""), userId);
        params.putLong(StringDecoder.decode(""), eventData.getTimestamp());
        params.putString(StringDecoder.decode(""), phone);
        params.putString(StringDecoder.decode(""), thirdId);
        // phone must be non-null here, since equals is called on it.
        if (phone.equals(AccountType.Phone.NAME)) {
            // isLogin chooses which of two decoded values is stored.
            params.putString(StringDecoder.decode(""), StringDecoder.decode(isLogin ? "" : ""));
            if (eventData.state == EventState.FINISHED) {
                params.putString(StringDecoder.decode(""), "" + eventData.progress);
            }
            // An amount of 0 writes no entry.
            if (eventData.amount != 0) {
                params.putDouble(StringDecoder.decode(""), eventData.amount);
            }
        }
        params.putString(StringDecoder.decode(""), eventData.label);
        params.putString(StringDecoder.decode(""), eventData.id);
        // String concatenation stores numbers as text, so a count of 3 is stored as "3".
        params.putString(StringDecoder.decode(""), "" + eventData.count);
        params.putString(StringDecoder.decode(""), "" + eventData.state.code);
        params.putString(StringDecoder.decode(""), "" + eventData.state.code);
        params.putInt(StringDecoder.decode(""), eventData.position);
        String accountId = DeviceIdUtils.getPrimaryAccount();
        // TextUtils.isEmpty covers both null and "", so neither writes an entry.
        if (!TextUtils.isEmpty(accountId)) {
            params.putString(StringDecoder.decode(""), accountId);
        }
        String oaid = DeviceIdUtils.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            params.putString(StringDecoder.decode(""), oaid);
        }
        // Optional values are added only when present.
        Optional<String> showId = eventData.getShowId();
        if (showId.isPresent()) {
            params.putString(StringDecoder.decode(""), showId.get());
        }
        Optional<String> pkt = eventData.getPkt();
        if (pkt.isPresent()) {
            params.putString(StringDecoder.decode(""), pkt.get());
        }
        if (bonusAmount != null) {
            params.putDouble(StringDecoder.decode(""), bonusAmount.doubleValue());
        }
        if (payInfo != null) {
            // Only the payment type is taken from payInfo.
            params.putInt(StringDecoder.decode(""), payInfo.getType());
        }
        return this;
    }

    @Override // minomex.BaseTracker
    public void reset() {
    }
}
