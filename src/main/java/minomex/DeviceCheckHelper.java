/*
 * Decides from SDK state, an experiment flag, a stored counter and the device brand whether the
 * device qualifies, and reads and writes string values in the app's private preferences file.
 * Preference keys and brand names come from StringDecoder at runtime rather than from literals.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class DeviceCheckHelper {

    /**
     * Checks run in a fixed order and the first decisive one wins: logging off or SDK not ready
     * gives false, the experiment flag gives true, a positive stored count gives false, and only
     * after that does the brand match decide.
     */
    public static boolean isSupportedDevice() {

        if(!AppSdk.isLoggingEnabled()){
            return false;
        }

        if(!SdkStatus.isReady()){
            return false;
        }

        if (ExperimentFlags.isEnabled()) {
            return true;
        }

        // A missing count defaults to 0, which lets the brand checks run.
        long times = LongComparator.getLong(StringDecoder.decode(""), 0L);

        if (times > 0) {
            return false;
        }

        boolean rs = false;

        // Build.BRAND is matched whole, ignoring case, while the BrandUtils brand is matched only
        // by its suffix.
        if (StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
                || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
                || BrandUtils.getBrand(AppSdk.getContext()).endsWith(StringDecoder.decode(""))
                || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
                || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
                || BrandUtils.getBrand(AppSdk.getContext()).endsWith(StringDecoder.decode(""))) {
            rs = true;
        }

        return rs;
    }

    public static String getCachedValue() {

        SharedPreferences prefs = AppSdk.getContext().getSharedPreferences(
                PrefFileNames.getFileName(AppSdk.getContext()), Context.MODE_PRIVATE);

        String key = prefs.getString(StringDecoder.decode(""), "");
        // Values are capped at 200 characters on read as well as on write.
        key = StringUtils.truncate(key, 200);

        return key;
    }

    @Deprecated
    public static String getLegacyValue() {

        SharedPreferences prefs = AppSdk.getContext().getSharedPreferences(
                PrefFileNames.getFileName(AppSdk.getContext()), Context.MODE_PRIVATE);

        // Unlike getCachedValue, returns the stored string without truncation, or an empty string
        // when nothing is stored.
        String key = prefs.getString(StringDecoder.decode(""), "");

        return key;
    }

    public static boolean isVendorDevice() {
        boolean rs = false;
        if (StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
                || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)) {
            rs = true;
        }
        return rs;
    }

    public static boolean isSpecialDevice() {
        boolean rs = false;
        if (StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
                || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
                || BrandUtils.getBrand(AppSdk.getContext()).endsWith(StringDecoder.decode(""))) {
            rs = true;
        }
        return rs;
    }

    public static void saveValue(String data) {

        // Truncated before storing, so readers see at most 200 characters.
        data = StringUtils.truncate(data, 200);

        SharedPreferences prefs = AppSdk.getContext().getSharedPreferences(
                PrefFileNames.getFileName(AppSdk.getContext()), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(StringDecoder.decode(""), data);
        // apply writes to disk asynchronously, but the in-memory preferences show the new value at
        // once.
        editor.apply();
    }

}
