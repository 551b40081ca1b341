/*
 * Answers whether a content provider is reachable by querying a content URI built from the package
 * name, KEY and AUTHORITY. The answer is cached in the static availability field. A query that
 * throws leaves it unknown, so the next call tries again, while a null cursor is cached as
 * unavailable. Prefs is a separate helper that reads strings and booleans from one named
 * SharedPreferences file opened with mode 4.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过查询内容提供者判断其是否可用，并缓存结果。
 */
public class ProviderChecker {
    public static final String AUTHORITY = StringDecoder.decode("");
    public static final String KEY;

    /**
     * Three-state cache: DontKnown means no query has produced an answer yet.
     */
    private static final int DontKnown = 0;
    private static final int Available = 1;
    private static final int NotAvailable = 2;

    /**
     * Public and non-final, so outside code can reset it. Only the DontKnown value triggers a
     * query.
     */
    public static int availability;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        KEY = StringDecoder.decode("");
        StringDecoder.decode("");
        availability = DontKnown;
    }

    public static boolean isProviderAvailable(Context context) {
        // Once Available or NotAvailable is stored, later calls return at once without querying.
        if (availability == DontKnown) {
            String key = buildKey(context, KEY);

            // The URI is buildKey's result followed by AUTHORITY, joined by decoded separator
            // strings.
            Uri uri = Uri.parse(key + StringDecoder.decode("") + AUTHORITY + StringDecoder.decode(""));
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // Any non-null cursor counts as available, even one with no rows; null is cached
                // as NotAvailable.
                availability = cursor != null ? Available : NotAvailable;
            } catch (Exception exception) {
                // 查询失败时保持未知状态
            } finally {
                // Closed in finally so the cursor is released whether the query returned or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // After an exception this returns false without caching anything.
        return availability == Available;
    }

    public static final String buildKey(Context context, String pathPart) {
        return StringDecoder.decode("") + getPackagePrefix(context) + StringDecoder.decode("") + pathPart
                + StringDecoder.decode("");
    }

    public static final String getPackagePrefix(Context context) {
        return StringDecoder.decode("") + context.getPackageName();
    }

    public static class Prefs {
        /**
         * Reads from the file getPreferences opens; defaultValue is returned when the key is
         * absent.
         */
        public static String getString(Context context, String key, String defaultValue) {
            return getPreferences(context).getString(key, defaultValue);
        }

        public static boolean getBoolean(Context context, String key, boolean defaultValue) {
            // The value is read as a string, so the default is first turned into "true" or
            // "false".
            String value = getString(context, key, String.valueOf(defaultValue));
            try {
                // Boolean.valueOf(String) is true only for "true" in any letter case. Any other
                // text, including null, gives false without throwing.
                return Boolean.valueOf(value);
            } catch (Exception ex) {
                return false;
            }
        }

        public static SharedPreferences getPreferences(Context context) {
            // Uses the application context when there is one and falls back to the given context
            // when getApplicationContext returns null.
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                context = appContext;
            }

            // 4: MODE_MULTI_PROCESS
            return context.getSharedPreferences(StringDecoder.decode(""), 4);
        }
    }
}
