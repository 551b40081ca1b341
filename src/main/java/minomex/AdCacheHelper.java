/*
 * Throttles ad requests per slot and ad code, using timestamps and a show counter kept in
 * preferences under the "nox" group. CacheKeys builds each key by joining a prefix, the slot id
 * and the ad code with underscores. Bidding requests get their own show-time key, while the count
 * and fill-time keys are shared. shouldRequestAd is the entry point: a bidding request is allowed
 * once its last show is older than the cache duration, and any other request only while it is
 * under the show cap and past the show interval. Callers record a show with recordShowTime and
 * incrementShowCount separately, since neither calls the other.
 */
package minomex;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

public class AdCacheHelper {

    /**
     * The prefixes are public mutable statics, so reassigning one changes every key built
     * afterwards, and values stored under the old key are no longer read.
     */
    public static class CacheKeys {
        public static String showPrefix = "T_S_D";
        public static String showCountPrefix = "T_C_N_S";
        public static String lastTimePrefix = "nox";
        public static String bidShowPrefix = "T_S_F_D";
        public static String fillTimePrefix = "T_S_N";

        public static String fillTimeKey(AdRequest adRequest) {
            return TextUtils.join("_", Arrays.asList(fillTimePrefix, adRequest.adSlotId, adRequest.adCode));
        }

        public static String showKey(AdRequest adRequest) {
            // For slot "s1" and code "c1" this gives "T_S_F_D_s1_c1" when bidding and
            // "T_S_D_s1_c1" otherwise, so the two kinds keep separate last-show times.
            return adRequest.isBidding() ? TextUtils.join("_", Arrays.asList(bidShowPrefix, adRequest.adSlotId, adRequest.adCode)) : TextUtils.join("_", Arrays.asList(showPrefix, adRequest.adSlotId, adRequest.adCode));
        }

        public static String countKey(AdRequest adRequest) {
            // There is no bidding variant, so bidding and normal requests for the same slot and
            // code share one counter.
            return TextUtils.join("_", Arrays.asList(showCountPrefix, adRequest.adSlotId, adRequest.adCode));
        }
    }

    /**
     * True means a bidding request should fetch again: no time is recorded, the recorded time is
     * in the future because the clock moved back, or at least cacheDuration has passed. With a
     * duration of 30000 and a last time of 1000, now 20000 gives a delta of 19000 and false, and
     * now 31000 gives true. A non-bidding request always gets false.
     */
    public static boolean isCacheExpired(Context context, AdRequest adRequest) {
        if (!adRequest.isBidding()) return false;
        long lastShowTime = getLastTime(context, adRequest);
        if (lastShowTime <= 0) return true;
        long now = System.currentTimeMillis();
        long cacheDuration = DownloadManagerProvider.getInstance().getSettings().getCacheDuration();
        long delta = now - lastShowTime;
        return delta < 0 || delta >= cacheDuration;
    }

    public static long getLastTime(Context context, AdRequest adRequest) {
        // Returns -1 when nothing is stored, and the callers treat that as never shown.
        return PrefsHelper.getLong(context, CacheKeys.lastTimePrefix, CacheKeys.showKey(adRequest), -1);
    }

    public static void recordShowTime(Context context, AdRequest adRequest) {
        PrefsHelper.putLong(context, CacheKeys.lastTimePrefix, CacheKeys.showKey(adRequest), System.currentTimeMillis());
    }

    public static int getShowCount(Context context, AdRequest adRequest) {
        return PrefsHelper.getInt(context, CacheKeys.lastTimePrefix, CacheKeys.countKey(adRequest), 0);
    }

    public static long getFillTime(Context context, AdRequest adRequest) {
        return PrefsHelper.getLong(context, CacheKeys.lastTimePrefix, CacheKeys.fillTimeKey(adRequest), -1);
    }

    /**
     * The read and the write are separate preference calls; synchronizing on the class keeps two
     * increments made through this method from reading the same count.
     */
    public static synchronized void incrementShowCount(Context context, AdRequest adRequest) {
        int count = getShowCount(context, adRequest);
        PrefsHelper.putInt(context, CacheKeys.lastTimePrefix, CacheKeys.countKey(adRequest), count + 1);
    }

    public static boolean shouldRequestAd(Context context, AdRequest adRequest) {
        if (adRequest.isBidding()) {
            return isCacheExpired(context, adRequest);
        } else {
            return isNormalRequestAllowed(context, adRequest);
        }
    }

    /**
     * An unrecorded fill time reads as -1, so now - (-1) exceeds any realistic limit and gives
     * true. A stored time later than now gives a negative difference and false.
     */
    public static boolean isFillTimeExpired(Context context, AdRequest adRequest) {
        long fillTime = getFillTime(context, adRequest);
        long now = System.currentTimeMillis();
        long limit = DownloadManagerProvider.getInstance().getSettings().getFillTimeLimit();
        return now - fillTime >= limit;
    }

    public static void recordFillTime(Context context, AdRequest adRequest) {
        PrefsHelper.putLong(context, CacheKeys.lastTimePrefix, CacheKeys.fillTimeKey(adRequest), System.currentTimeMillis());
    }

    /**
     * Bidding requests are rejected outright, then the cap is checked before the interval: with a
     * max of 3 and a count of 3 this returns false however long ago the last show was. Under the
     * cap, the request is allowed when no time is stored, when the clock has moved back, or when
     * the interval has passed.
     */
    public static boolean isNormalRequestAllowed(Context context, AdRequest adRequest) {
        if (adRequest.isBidding()) return false;
        int showCount = getShowCount(context, adRequest);
        if (showCount >= DownloadManagerProvider.getInstance().getSettings().getMaxShowCount()) return false;
        long lastShowTime = getLastTime(context, adRequest);
        if (lastShowTime <= 0) return true;
        long now = System.currentTimeMillis();
        long interval = DownloadManagerProvider.getInstance().getSettings().getShowInterval();
        long delta = now - lastShowTime;
        return delta < 0 || delta >= interval;
    }
}
