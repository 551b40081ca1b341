/*
 * Reads grid counts and an on/off flag from a BaseConfig-backed store. The store is shared as one
 * lazily created instance. The two count methods combine a value stored under a caller-given key
 * with the global column or row count. Every count is clamped to at least 1, and both methods
 * return 1 while the flag is off.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("LongLogTag")
public class ConfigStore extends BaseConfig {

    public static final String PORTRAIT_KEY_SUFFIX;
    public static final String LANDSCAPE_KEY_SUFFIX;
    public static final String COLUMN_KEY;
    public static final String ROW_KEY;
    public static final String ENABLED_KEY;
    public static ConfigStore instance;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        PORTRAIT_KEY_SUFFIX = StringDecoder.decode("");
        LANDSCAPE_KEY_SUFFIX = StringDecoder.decode("");
        COLUMN_KEY = StringDecoder.decode("");
        ROW_KEY = StringDecoder.decode("");
        ENABLED_KEY = StringDecoder.decode("");
    }

    public ConfigStore(Context context) {
        super(context, StringDecoder.decode(""));
    }

    /**
     * Builds the store on first call from the application context, so the shared instance does not
     * hold the caller's context. The second null check inside the lock stops two threads that both
     * saw null from building two stores.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // A column count above 1 overrides the value stored for the key.
    public int getPortraitCount(String timeKey) {
        // The flag is read first, so nothing else is looked up when it is off.
        if (!isEnabled()) {
            return 1;
        }
        int portrait = 0;
        portrait = getInt(timeKey + PORTRAIT_KEY_SUFFIX, 1);
        // Example: a stored 0 or -3 becomes 1. A stored 4 with column count 1 returns 4. Any
        // column count of 2 or more, say 3, returns 3 whatever was stored.
        if (portrait <= 0) {
            portrait = 1;
        }
        int column = getColumnCount();
        if (column > 1) {
            portrait = column;
        }
        return portrait;
    }

    // A row count above 1 overrides the value stored for the key.
    public int getLandscapeCount(String timeKey) {
        if (!isEnabled()) {
            return 1;
        }
        int landscape = 0;
        landscape = getInt(timeKey + LANDSCAPE_KEY_SUFFIX, 1);
        if (landscape <= 0) {
            landscape = 1;
        }
        int row = getRowCount();
        // The global row count wins only when it is 2 or more, because a count of 1 is also what a
        // missing or invalid row value turns into.
        if (row > 1) {
            landscape = row;
        }
        return landscape;
    }

    public boolean isEnabled() {
        // Only a stored 1 counts as enabled. A missing key reads as 0, and any other number also
        // reads as disabled.
        return getInt(ENABLED_KEY, 0) == 1;
    }

    public final int getRowCount() {
        int row = 1;
        row = getInt(ROW_KEY, 1);
        // A missing row value falls back to 1, and zero or negative stored values are raised to 1,
        // so callers never get a count below 1.
        if (row <= 0) {
            row = 1;
        }
        return row;
    }

    public final int getColumnCount() {
        int column = 1;
        column = getInt(COLUMN_KEY, 1);
        if (column <= 0) {
            column = 1;
        }
        return column;
    }
}
