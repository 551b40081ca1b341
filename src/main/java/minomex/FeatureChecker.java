/*
 * Decides, from values stored through the BaseConfig getters, whether a feature id may be used and
 * whether a key should trigger an event report. One shared instance is created lazily and built
 * from the application context. Both checkFeature and verifyAndReport first call isAvailable,
 * which needs a valid stored app status and an enabled FeatureSwitch. checkFeature also needs the
 * stored login flag and blocks an id only when the stored user data contains it. Every diagnostic
 * message goes through log, which discards it.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

@SuppressLint("LongLogTag")
public class FeatureChecker extends BaseConfig {
    private final static String TAG = StringDecoder.decode("");
    private final static String RELEASE_TAG = StringDecoder.decode("");

    public final static String loginKey = StringDecoder.decode("");

    public final static String userDataKey = StringDecoder.decode("");

    public final static String appStatusKey = StringDecoder.decode("");

    public final static String logSourceKey = StringDecoder.decode("");

    public final static String channelKey = StringDecoder.decode("");

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object to another thread.
     */
    public static volatile FeatureChecker instance;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public FeatureChecker(Context context) {
        super(context, StringDecoder.decode(""));
    }

    /**
     * The context of the first caller is the one used, and later contexts are ignored. Taking the
     * application context keeps the singleton from holding a shorter-lived context.
     */
    public static FeatureChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (FeatureChecker.class) {
                if (instance == null) {
                    instance = new FeatureChecker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Checks whether a feature may be used.
     *
     * @param featureId feature id
     * @return false if the feature id is contained in the stored user data, true otherwise
     */
    public boolean checkFeature(String featureId) {
        // When the gate as a whole is unavailable, every feature is allowed rather than blocked.
        if (!isAvailable()) {
            return true;
        }

        // The login flag counts as on only when its stored int is exactly 1. An absent value reads
        // as 0, so the feature is allowed.
        if (!isLoginEnabled()) {
            log(StringDecoder.decode("")+featureId);
            return true;
        }

        if (TextUtils.isEmpty(featureId)) {
            log(StringDecoder.decode("")+featureId);
            return true;
        }

        String userData = getUserData();

        // With no stored user data there is nothing to match against, so the feature is allowed.
        if (TextUtils.isEmpty(userData)) {
            log(StringDecoder.decode("")+featureId);
            return true;
        }

        // This is a plain substring test with no separators. For example, id "ab" is blocked when
        // the user data is "xabc".
        if (userData.contains(featureId)) {
            log(StringDecoder.decode("")+featureId + StringDecoder.decode("")+ userData);
            return false;
        }

        return true;
    }

    public final String getUserData() {
        return getString(userDataKey, "");
    }

    public boolean isAvailable() {
        // The status check runs before FeatureSwitch, so a failed status both logs and
        // short-circuits the switch lookup.
        if (!isStatusValid()) {
            log(StringDecoder.decode(""));
            return false;
        }

        return FeatureSwitch.isEnabled();
    }

    /**
     * Returns true and reports an event when the key is empty or not one of the two known keys;
     * returns false when not available or the key is a known one.
     */
    public boolean verifyAndReport(String key, String publicKeyContent) {
        // When unavailable, the method returns false and no event is sent, whatever the key is.
        if (!isAvailable()) {
            log(StringDecoder.decode("")+key + StringDecoder.decode("")+publicKeyContent);
            return false;
        }

        if (TextUtils.isEmpty(key)) {
            log(StringDecoder.decode("")+key + StringDecoder.decode("")+publicKeyContent);

            // The event is sent only while DayOfMonthBoundsChecker reports the AD_BLOCKING_LOG
            // scene as within bounds. The method returns true whether or not the event was sent.
            if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                EventLogBuilder builder = new EventLogBuilder();
                builder.setName(logSourceKey);
                builder.setText(publicKeyContent);
                builder.setType(key);
                builder.setFrom(StringDecoder.decode(""));
                builder.build().send();
            }

            return true;
        }

        // Either of the two recognised keys returns false without sending an event.
        if (StringDecoder.decode("").equals(key) ||
            StringDecoder.decode("").equals(key)) {
            log(StringDecoder.decode("")+key + StringDecoder.decode("")+publicKeyContent);
            return false;
        }

        // Any other non-empty key is treated like an empty one: it gets the same rate-limited
        // event and returns true.
        log(StringDecoder.decode("")+key + StringDecoder.decode("")+publicKeyContent);

        if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
            EventLogBuilder builder = new EventLogBuilder();
            builder.setName(logSourceKey);
            builder.setText(publicKeyContent);
            builder.setType(key);
            builder.setFrom(StringDecoder.decode(""));
            builder.build().send();
        }

        return true;
    }

    public boolean isStatusValid() {
        String channel2 = AppSdk.getChannelId2();

        // defaults to enabled unless the channel equals channelKey
        boolean expected = !channelKey.equals(channel2);
        // A stored value overrides the channel-based default, and only exactly 1 counts as valid.
        // With nothing stored, a channel equal to channelKey defaults to 0 (invalid), and any
        // other channel defaults to 1 (valid).
        return getInt(appStatusKey, expected ? 1 : 0) == 1;
    }

    public boolean isLoginEnabled() {
        return getInt(loginKey, 0) == 1;
    }

    /**
     * Logging is disabled; messages are dropped.
     */
    public final void log(String message) {
    }
}
