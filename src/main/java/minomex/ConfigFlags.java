package minomex;

import android.os.Build;

/**
 * Whether screens lay themselves out under the status bar (edge to edge, Android 5+).
 */
public final class ConfigFlags {
    public static final ConfigFlags INSTANCE = new ConfigFlags();

    public boolean isFeatureOn() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
