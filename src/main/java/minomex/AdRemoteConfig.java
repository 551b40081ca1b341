/*
 * Reads ad settings through the inherited getInt, using keys built from a placement number or name
 * plus a fixed suffix, and turns each value into a boolean, a count or a millisecond duration.
 * Each getter checks the fetched value against a range and falls back to a default when it lies
 * outside. Some defaults depend on the placement number, chosen in a switch. The base is built
 * with the PickCloudAdProp class and a string prefix, and getInstance hands out one lazily created
 * shared object.
 */
package minomex;

import android.text.TextUtils;

import com.bramerel.edit.free.pid.PickCloudAdProp;

public class AdRemoteConfig extends RemoteConfigBase {
    /**
     * Shared object created on the first getInstance call; null until then.
     */
    public static AdRemoteConfig instance = null;


    /**
     * 构造函数
     */
    public AdRemoteConfig() {
        super(PickCloudAdProp.class, "PICK_U_NAD_");
    }


    /**
     * @return 激励视频是否开启预加载，0 关闭，1 开启
     */
    public boolean isMainPageRewardAdEnabled() {
        int result = getInt("MAIN_PAGE_PRELOAD_REWARD_AD_ENABLE", 0);
        // Any value other than 0 or 1, such as 5 or -1, is treated as 0, so preloading is on only
        // when the stored value is exactly 1.
        result = result < 0 || result > 1 ? 0 : result;

        return result == 1;
    }

    public long getLoadingWaitingTime(int adSourceFrom) {
        int rst = getInt(adSourceFrom + "_LOADING_WAITING_TIME", 2000);
        // Only 1000 to 10000 inclusive is accepted. For source 65 the key is
        // "65_LOADING_WAITING_TIME", and a stored 500 or 20000 yields the 2000 default.
        return (rst >= 1000 && rst <= 10000) ? rst : 2000;
    }

    /**
     * 原生广告间隔参数，有效范围 1-999，否则使用默认值
     */
    public int getNativeInterval(int adSourceFrom) {
        int defaultValue;
        // Source 65 defaults to 25, 68 to 2 and all others to 4; the same default also replaces
        // any fetched value outside 1-999.
        switch (adSourceFrom) {
            case 65:
                defaultValue = 25;
                break;
            case 68:
                defaultValue = 2;
                break;
            default:
                defaultValue = 4;
        }
        int result = getInt(adSourceFrom + "_NATIVE_INTERVAL_PARAM", defaultValue);

        return result <= 999 && result >= 1 ? result : defaultValue;
    }

    public boolean isPreloadEnabled(String position) {
        // A null or empty position returns false before toUpperCase could be called on it.
        if (TextUtils.isEmpty(position))
            return false;

        // The key uses the upper-cased position, so "home" and "HOME" read the same setting.
        int result = getInt("PRELOAD_" + position.toUpperCase(), 0);
        result = result < 0 || result > 1 ? 0 : result;

        return result == 1;
    }


    /**
     * @return 广告最小显示时间间隔(毫秒) 最小单位为秒，此处扩大 1000 倍
     */
    public long getNewMinDisplayInterval(int adType) {
        int rst = getInt(adType + "_NEW_MIN_DISPLAY_INTERVAL", 14400);
        // Negative values fall back to 14400 seconds, which the next line turns into 14,400,000
        // ms.
        rst = rst >= 0 ? rst : 14400;
        // The long literal makes the multiplication long, so large second counts do not overflow
        // int arithmetic.
        return rst * 1000L;
    }

    public int getNativeStartParam(int nativeId) {
        int defaultValue;
        // IDs 31 and 65 default to 15 and others to 4; values outside 1-999 revert to that
        // default.
        switch (nativeId) {
            case 31:
            case 65:
                defaultValue = 15;
                break;
            default:
                defaultValue = 4;
        }
        int rst = getInt(nativeId + "_NATIVE_START_PARAM", defaultValue);
        return rst <= 999 && rst >= 1 ? rst : defaultValue;
    }


    /**
     * 请求间隔（毫秒）
     */
    public long getRequestInterval(int from) {
        int result = getInt(from + "_REQUEST_INTERVAL", 180);
        // Negative values become 180 seconds, so the default interval is 180000 ms.
        result = result >= 0 ? result : 180;
        return result * 1000L;
    }

    /**
     * 开关项
     */
    public boolean isNativePlaceHolderEnabled(int position) {
        int defaultValue;
        // Positions 74, 94-97 and 99 default to off (0), all others to on (1).
        switch (position) {
            case 74:
            case 94:
            case 95:
            case 96:
            case 97:
            case 99:
                defaultValue = 0;
                break;
            default:
                defaultValue = 1;
        }

        int result = getInt(position + "_NATIVE_PLACE_HOLDER_ENABLE", defaultValue);

        // An invalid value maps to 1 here, not to the position's default, so a stored 7 for
        // position 74 still turns the placeholder on.
        result = result < 0 || result > 1 ? 1 : result;

        return result == 1;
    }

    /**
     * 是否启用广告，0 关闭，1 启用
     * @param adSourceEnum 广告源
     * @return 页面中某广告位是否开启
     */
    public boolean isAdEnabled(int adSourceEnum) {
        // Offline builds turn off every ad before any setting is read.
        if (FeatureFlags.isOfflineBuild()) {
            return false;
        }

        // Only sources 103, 107, 108, 109 and 110 go on to the setting lookup; every other number
        // returns false here.
        switch (adSourceEnum) {
            case 103:
            case 107:
            case 108:
            case 109:
            case 110:
                break;
            default:
                return false;
        }

        int defaultValue;
        switch (adSourceEnum) {
            case 38:
            case 65:
            case 74:
            case 93:
            case 100:
            case 101:
                defaultValue = 0;
                break;
            default:
                defaultValue = 1;
        }

        String mKey = (adSourceEnum == 74 ?
                adSourceEnum + "_NEW_ENABLE" : adSourceEnum + "_ENABLE");
        int result = getInt(mKey, defaultValue);
        // Values outside 0-1 count as enabled.
        result = result < 0 || result > 1 ? 1 : result;

        return result == 1;
    }

    public int getNativeBannerClickType(int position, int defValue) {
        int result = getInt(position + "_NATIVE_BANNER_CLICK_TYPE", defValue);

        // Negative results fall back to the caller's defValue; zero and positive values pass
        // through unchanged.
        result = result >= 0 ? result : defValue;

        return result;
    }
    /**
     * 横幅自动刷新间隔设定
     * @param nativeId 广告位ID
     * @return 横幅自动刷新间隔
     */
    public long getNativeBannerRefreshInterval(int nativeId) {
        int defaultValue;
        // Only ID 31 has a nonzero default (10 seconds).
        switch (nativeId) {
            case 31:
                defaultValue = 10;
                break;
            default:
                defaultValue = 0;
        }

        long result = getInt(nativeId + "_NATIVE_BANNER_REFRESH_INTERVAL", defaultValue);
        //服务端下发0表示关闭这个策略，1-8的赋值的话直接用defaultValue
        result = result == 0 ? 0 : result < 9 ? defaultValue : result;
        // Trace for ID 31: a stored 5 becomes 10 and returns 10000 ms, a stored 0 returns 0, and a
        // stored 30 returns 30000 ms. Because getInt yields an int, this check replaces only
        // exactly Integer.MAX_VALUE.
        result = result >= Integer.MAX_VALUE ? defaultValue : result;

        return result * 1000L;
    }

    /**
     * 全插屏广告展示间隔
     * @return 全插屏广告展示间隔
     */
    public long getInterstitialGlobalInterval() {
        int rst = getInt("INTERSTITIAL_GLOBAL_INTERVAL", 60);
        // Negative values fall back to 60 seconds, giving 60000 ms by default.
        rst = rst >= 0 ? rst : 60;
        return rst * 1000;
    }

    /**
     * @return instance
     */
    public static AdRemoteConfig getInstance() {
        // Double-checked creation: the outer check skips locking once the object exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (null == instance) {
            synchronized (AdRemoteConfig.class) {
                if (null == instance) {
                    instance = new AdRemoteConfig();
                }
            }
        }

        return instance;
    }

}
