package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PropConfig extends BaseConfig {

    @SuppressLint("StaticFieldLeak")
    public static volatile PropConfig instance;

    public static final Companion companion = new Companion(null);

    public PropConfig(Context context) {
        super(context, "a_c_l.prop");
    }

    public final boolean isNativeEnabled() {
        return getInt("n_a_c_e", 1) == 1;
    }

    public static final class Companion {

        public Companion() {
        }

        public final PropConfig get(Context c) {
            PropConfig config = getInstance();
            if (config == null) {
                synchronized (this) {
                    config = getInstance();
                    if (config == null) {
                        Context applicationContext = c.getApplicationContext();
                        config = new PropConfig(applicationContext);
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

    public static final PropConfig getInstance() {
        return instance;
    }

    public static final void setInstance(PropConfig i) {
        instance = i;
    }

    public PropConfig(Context context, DefaultConstructorMarker marker) {
        this(context);
    }
}
