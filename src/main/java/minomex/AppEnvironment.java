package minomex;

import android.content.pm.ApplicationInfo;

/** The build the app runs as. */
public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /** True for a release build (not debuggable). */
    public boolean getConfig() {
        return (AppSdk.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
