/*
 * Exposes three on/off flags stored as integers in a BaseConfig store, through one lazily created
 * shared instance. A flag counts as enabled only when its stored value is exactly 1.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("LongLogTag")
public class AdSwitch2 extends BaseConfig {

    public static final String PRELOAD_KEY;
    public static final String LOG_KEY;
    public static final String FILE_LOG_KEY;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        PRELOAD_KEY = StringDecoder.decode("");
        LOG_KEY = StringDecoder.decode("");
        FILE_LOG_KEY = StringDecoder.decode("");
    }

    public static AdSwitch2 instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static AdSwitch2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSwitch2.class) {
                if (instance == null) {
                    // Keeps the application context, so the shared instance does not hold on to
                    // whatever Activity first asked for it.
                    instance = new AdSwitch2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AdSwitch2(Context context) {
        super(context, StringDecoder.decode(""));
    }

    public boolean isLogEnabled() {
        // A missing key falls back to 0, so the flag reads as off; any stored value other than 1,
        // such as 2, also reads as off.
        return getInt(LOG_KEY, 0) == 1;
    }

    public boolean isFileLogEnabled() {
        return getInt(FILE_LOG_KEY, 0) == 1;
    }

    public boolean isPreloadEnabled() {
        return getInt(PRELOAD_KEY, 0) == 1;
    }
}
