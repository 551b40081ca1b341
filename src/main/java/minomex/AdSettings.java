/*
 * Process-wide ad settings backed by BaseConfig over the file a_c_l.prop. The companion's get
 * creates the one instance lazily, using double-checked locking on the volatile field so
 * concurrent first callers share one object.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdSettings extends BaseConfig {

    @SuppressLint("StaticFieldLeak")
    public static volatile AdSettings instance;

    public static final Companion companion = new Companion(null);

    public AdSettings(Context context) {
        super(context, "a_c_l.prop");
    }

    public final boolean isNativeEnabled() {
        // An absent key reads as 1, so native ads are on by default; any stored value other than
        // 1, such as 0 or 2, turns them off.
        return getInt("n_a_c_e", 1) == 1;
    }

    public static final class Companion {

        public Companion() {
        }

        public final AdSettings get(Context c) {
            AdSettings config = getInstance();
            if (config == null) {
                synchronized (this) {
                    // Checked again inside the lock, because another thread may have set the
                    // instance while this one waited.
                    config = getInstance();
                    if (config == null) {
                        // The application context is used so the static instance keeps no activity
                        // alive.
                        Context applicationContext = c.getApplicationContext();
                        config = new AdSettings(applicationContext);
                        setInstance(config);
                    }
                }
            }
            return config;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final AdSettings getInstance() {
        return instance;
    }

    public static final void setInstance(AdSettings i) {
        instance = i;
    }

    public AdSettings(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    /**
     * Logs an ad event of a placement.
     */
    public final void logEvent(String placement, String action, String extra, String from) {
        android.util.Log.i("AdSettings", placement + " " + action + " " + extra + " " + from);
    }
}
