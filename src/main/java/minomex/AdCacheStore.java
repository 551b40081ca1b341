/*
 * Keeps one cached ad download record per placement in that placement's own preferences file, and
 * reads it back. saveAdInfo puts every DownloadTask field into a Bundle, together with a signature
 * from computeSignature and the save time, and passes it to PrefStore.putAll. readAdInfo loads the
 * whole file and rebuilds a DownloadTask, using defaults for absent keys. The single-value readers
 * and saveTimestamp use the same file name from buildPrefName. Bulk reading and clearing both fall
 * back to the platform SharedPreferences API when PrefStore throws.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("LongLogTag")
public class AdCacheStore {
    /**
     * Returns -1L when the key is absent, so a missing value can be told apart from any real
     * millisecond time.
     */
    public static long readLong(Context context, String type) {
        return PrefStore.getLong(context, buildPrefName(type), StringDecoder.decode(""), -1L);
    }

    /**
     * Clears every key in this placement's file and leaves other placements untouched.
     */
    public static void clearCache(Context context, String type) {
        String name = buildPrefName(type);
        try {
            PrefStore.clear(context, name);
        } catch (Exception e) {
            // Fallback path: any exception from PrefStore.clear is swallowed and the same file is
            // cleared directly. apply() writes asynchronously, so this can return before the file
            // on disk changes.
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            preferences.edit().clear().apply();
        }
    }

    /**
     * Every method gets its file name here, so changing the suffix strands data saved under the
     * old name. A null placementId gives a name starting with the text "null".
     */
    public static String buildPrefName(String placementId) {
        return placementId + StringDecoder.decode("");
    }

    /**
     * Stores the current wall-clock time in milliseconds, overwriting any earlier value.
     */
    public static void saveTimestamp(Context context, String type) {
        PrefStore.putLong(context, buildPrefName(type), StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * The rebuilt task takes its key from the type argument, not from a stored value.
     */
    public static DownloadTask readAdInfo(Context context, String type) {
        DownloadTask task;
        String prefName = buildPrefName(type);
        Map<String, ?> map;
        // PrefStore is tried first; if it throws, the raw map from the platform preferences is
        // used instead.
        try {
            map = PrefStore.getAll(context, prefName);
        } catch (Exception e) {
            SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            map = preferences.getAll();
        }
        // A null map becomes an empty one, so every lookup below yields its default instead of
        // throwing.
        if (map == null) {
            map = new HashMap<>();
        }

        // Each value is cast to the type of its field, so a value stored with another type throws
        // ClassCastException. Missing ints default to Integer.MIN_VALUE here and to -1 for status
        // and network type; missing strings become empty strings.
        Integer storedVersionCode = (Integer) map.get(StringDecoder.decode(""));
        int versionCode = storedVersionCode != null ? storedVersionCode : Integer.MIN_VALUE;
        String storedPackageName = (String) map.get(StringDecoder.decode(""));
        String packageName = storedPackageName != null ? storedPackageName : "";
        Integer storedStatus = (Integer) map.get(StringDecoder.decode(""));
        int status = storedStatus != null ? storedStatus : -1;
        String storedAppName = (String) map.get(StringDecoder.decode(""));
        String appName = storedAppName != null ? storedAppName : "";
        String storedDownloadUrl = (String) map.get(StringDecoder.decode(""));
        String downloadUrl = storedDownloadUrl != null ? storedDownloadUrl : "";
        Integer storedNetworkType = (Integer) map.get(StringDecoder.decode(""));
        int networkType = storedNetworkType != null ? storedNetworkType : -1;
        String storedSavePath = (String) map.get(StringDecoder.decode(""));
        String savePath = storedSavePath != null ? storedSavePath : "";
        String storedVersionName = (String) map.get(StringDecoder.decode(""));
        String versionName = storedVersionName != null ? storedVersionName : "";
        String storedChannel = (String) map.get(StringDecoder.decode(""));
        String channel = storedChannel != null ? storedChannel : "";
        String storedFileName = (String) map.get(StringDecoder.decode(""));
        String fileName = storedFileName != null ? storedFileName : "";
        String storedLabel = (String) map.get(StringDecoder.decode(""));
        String label = storedLabel != null ? storedLabel : "";
        String storedFileMd5 = (String) map.get(StringDecoder.decode(""));
        String fileMd5 = storedFileMd5 != null ? storedFileMd5 : "";
        String storedDescription = (String) map.get(StringDecoder.decode(""));
        String description = storedDescription != null ? storedDescription : "";
        String storedIconUrl = (String) map.get(StringDecoder.decode(""));
        String iconUrl = storedIconUrl != null ? storedIconUrl : "";
        String storedAdId = (String) map.get(StringDecoder.decode(""));
        String adId = storedAdId != null ? storedAdId : "";
        String storedSource = (String) map.get(StringDecoder.decode(""));
        String source = storedSource != null ? storedSource : "";
        String storedTitle = (String) map.get(StringDecoder.decode(""));
        String title = storedTitle != null ? storedTitle : "";
        String storedTrackUrl = (String) map.get(StringDecoder.decode(""));
        String trackUrl = storedTrackUrl != null ? storedTrackUrl : "";
        // A missing timestamp becomes 0L, earlier than any time saveAdInfo records.
        Long storedTimestamp = (Long) map.get(StringDecoder.decode(""));
        long timestamp = storedTimestamp != null ? storedTimestamp : 0L;

        task = new DownloadTask(type, packageName, versionCode, versionName, status,
                downloadUrl, savePath, appName, fileMd5,
                fileName, iconUrl, description, channel,
                source, adId, trackUrl, title,
                label, networkType, timestamp);

        return task;
    }

    /**
     * Joins fifteen fields in a fixed order with no separators, signs the bytes with CryptoUtils
     * and hex-encodes the result. The key, savePath, fileName, networkType and timestamp are not
     * covered, so changing them leaves the signature unchanged. A null string field adds the text
     * "null".
     */
    public static String computeSignature(DownloadTask task) {
        String raw = task.packageName + task.versionCode + task.status + task.title + task.label +
                task.downloadUrl + task.appName + task.fileMd5 + task.iconUrl +
                task.description + task.versionName + task.channel +
                task.source + task.adId + task.trackUrl;
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        String hex = HashUtils.toHex(CryptoUtils.sign(StringDecoder.decode(""), raw.getBytes()));
        return hex;
    }

    /**
     * Returns null, not an empty string, when the key is absent.
     */
    public static String readString(Context context, String type) {
        return PrefStore.getString(context, buildPrefName(type), StringDecoder.decode(""), null);
    }

    /**
     * The signature is computed from the task at save time. The stored timestamp is the moment of
     * saving, not task.timestamp.
     */
    public static void saveAdInfo(Context context, DownloadTask cacheInfo) {
        String prefName = buildPrefName(cacheInfo.key);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), cacheInfo.key);
        bundle.putString(StringDecoder.decode(""), cacheInfo.packageName);
        bundle.putString(StringDecoder.decode(""), cacheInfo.title);
        bundle.putString(StringDecoder.decode(""), cacheInfo.label);
        bundle.putString(StringDecoder.decode(""), cacheInfo.downloadUrl);
        bundle.putString(StringDecoder.decode(""), cacheInfo.appName);
        bundle.putString(StringDecoder.decode(""), cacheInfo.savePath);
        bundle.putString(StringDecoder.decode(""), cacheInfo.fileMd5);
        bundle.putString(StringDecoder.decode(""), cacheInfo.fileName);
        bundle.putString(StringDecoder.decode(""), cacheInfo.iconUrl);
        bundle.putString(StringDecoder.decode(""), cacheInfo.description);
        bundle.putString(StringDecoder.decode(""), cacheInfo.versionName);
        bundle.putString(StringDecoder.decode(""), cacheInfo.channel);
        bundle.putString(StringDecoder.decode(""), cacheInfo.source);
        bundle.putString(StringDecoder.decode(""), cacheInfo.adId);
        bundle.putString(StringDecoder.decode(""), cacheInfo.trackUrl);
        bundle.putString(StringDecoder.decode(""), computeSignature(cacheInfo));
        bundle.putInt(StringDecoder.decode(""), cacheInfo.versionCode);
        bundle.putInt(StringDecoder.decode(""), cacheInfo.networkType);
        bundle.putInt(StringDecoder.decode(""), cacheInfo.status);
        bundle.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        // All values are handed to PrefStore in a single call.
        PrefStore.putAll(context, prefName, bundle);
    }

    /**
     * Uses Integer.MIN_VALUE as the absent marker, the same sentinel readAdInfo uses for a missing
     * version code.
     */
    public static int readIntMin(Context context, String type) {
        return PrefStore.getInt(context, buildPrefName(type), StringDecoder.decode(""), Integer.MIN_VALUE);
    }

    /**
     * Uses -1 as the absent marker, as readAdInfo does for status and network type.
     */
    public static int readIntDefault(Context context, String type) {
        return PrefStore.getInt(context, buildPrefName(type), StringDecoder.decode(""), -1);
    }
}
