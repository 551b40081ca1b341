package minomex;

import android.content.Context;

/**
 * Settings read from one named property file (see PrefsStore).
 */
public class BaseConfig {
    public final Context context;
    public final String fileName;

    public BaseConfig(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public int getInt(String key, int def) {
        return PrefsStore.INSTANCE.getInt(fileName, key, def);
    }
}
