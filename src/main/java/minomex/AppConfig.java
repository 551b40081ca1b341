/*
 * Static getters read limits and intervals from the Config that DownloadManager holds. Each getter
 * falls back to a fixed default when there is no config or, for some values, when the value is out
 * of range. Every getter fetches the config again on each call, so results follow whatever
 * DownloadManager holds at that moment. The millisecond getters multiply second values by 1000.
 * The class also keeps a few mutable static defaults, four string decorators, and an eager
 * singleton whose getConfig reads the ad settings.
 */
package minomex;

import android.content.Context;

public class AppConfig {

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        StringDecoder.decode("");
        StringDecoder.decode("");
    }


    /**
     * Accepts a configured value only in the range 1 to 60, otherwise falls back to
     * defaultSessions; with the default of 3, a configured 0 or 75 both yield 3, while 12 passes
     * through.
     */
    public static int getMaxSessions(Context context) {
        final Config notifier = DownloadManager.getInstance(context).getConfig();
        if (notifier != null) {
            int maxSessions = notifier.maxSessions;
            if (maxSessions > 60 || maxSessions <= 0) {
                maxSessions = defaultSessions;
            }
            return maxSessions;
        }
        return defaultSessions;
    }

    /**
     * Any configured value up to 5 is returned as-is, including zero or negatives; a larger value
     * or a missing config yields 5, so a configured 8 becomes 5.
     */
    public static int getMaxConcurrent(Context context) {
        final Config notifier = DownloadManager.getInstance(context).getConfig();
        if (notifier != null) {
            if (notifier.maxConcurrent <= 5) {
                return notifier.maxConcurrent;
            }
        }
        return 5;
    }

    /**
     * No range check is applied here: the configured count is returned unchanged, and 10 is used
     * only when there is no config.
     */
    public static int getPrefetchCount(Context context) {
        final Config notifier = DownloadManager.getInstance(context).getConfig();
        if (notifier != null) {
            return notifier.prefetchCount;
        }
        return 10;
    }

    /**
     * Configured values up to 10 pass through; a larger value yields 1 rather than 10, so 12
     * becomes 1, and a missing config also yields 1.
     */
    public static int getBatchSize(Context context) {
        final Config notifier = DownloadManager.getInstance(context).getConfig();
        if (notifier != null) {
            if (notifier.batchSize <= 10) {
                return notifier.batchSize;
            }
        }
        return 1;
    }

    /**
     * Mutable static returned by getThreadCount, which ignores its context argument; assigning it
     * changes the result of later calls.
     */
    public static int threadCount = 2;

    public static int getThreadCount(Context context) {
        return threadCount;
    }

    /**
     * Fallback read by getMaxSessions at call time, so reassigning it affects every later call
     * that has no valid configured value.
     */
    public static int defaultSessions = 3;

    /**
     * Converts configured seconds with int arithmetic, so 30 becomes 30000; without a config the
     * result is 60000.
     */
    public static int getRefreshIntervalMillis(Context context) {
        final Config notifier = DownloadManager.getInstance(context).getConfig();
        if (notifier != null) {
            return notifier.refreshIntervalSeconds * 1000;
        }
        return 60 * 1000;
    }

    /**
     * Same conversion as the refresh interval: timeoutSeconds times 1000, or 60000 when
     * DownloadManager has no config.
     */
    public static int getTimeoutMillis(Context context) {
        final Config notifier = DownloadManager.getInstance(context).getConfig();
        if (notifier != null) {
            return notifier.timeoutSeconds * 1000;
        }
        return 60 * 1000;
    }

    /**
     * Mutable static limit returned by getItemLimit, which needs no context and does no config
     * lookup.
     */
    public static int itemLimit = 20;

    public static int getItemLimit() {
        return itemLimit;
    }

    /**
     * Appends the results of three StringDecoder.decode calls to the argument in order; the tag,
     * label and value decorators below follow the same shape.
     */
    public static final String decorateTitle(String title) {
        return title + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    public static final String decorateTag(String tag) {
        return tag + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    public static final String decorateLabel(String label) {
        return label + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    public static final String decorateValue(String value) {
        return value + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }


    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    public static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * True when list ads are off: native ads are not enabled in the ad settings.
     */
    public boolean getConfig() {
        // Looks up AdSettings for the context AppSdk supplies on every call, so a change to the
        // native-ad setting is seen by the next call.
        return !AdSettings.companion.get(AppSdk.getContext()).isNativeEnabled();
    }
}
