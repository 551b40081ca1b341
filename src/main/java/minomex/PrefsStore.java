package minomex;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings read from named property files, kept on the device as shared preferences of the same
 * name (for example the server hosts in "camera_common_host.prop").
 */
public final class PrefsStore {
    public static final PrefsStore INSTANCE = new PrefsStore();
    public static final PrefsStore instance = INSTANCE;

    /**
     * The value of key in the property file, or def when it has none.
     */
    public String getString(String file, String key, String def) {
        return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * The app's own settings, kept in the property file "default.prop".
     */
    public static int getInt(String key, int def) {
        return AppContext.getContext().getSharedPreferences("default.prop", Context.MODE_PRIVATE).getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return AppContext.getContext().getSharedPreferences("default.prop", Context.MODE_PRIVATE).getLong(key, def);
    }

    public static String getString(String key, String def) {
        return AppContext.getContext().getSharedPreferences("default.prop", Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * Told whether an update of the property files succeeded.
     */
    public interface Listener {
        void onSuccess();

        void onFailure();
    }

    public long timeoutMillis;
    public final List<Listener> listeners = new ArrayList<>();

    /**
     * How long an update of the property files may take.
     */
    public void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * The whole number under key in the property file, or def when it has none.
     */
    public int getInt(String file, String key, int def) {
        return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
    }
}
