/*
 * Holds one process-wide application context. Until initContext has run, the stored context is
 * null and isSdkReady reports false.
 */
package minomex;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用上下文；initContext 之后 SDK 即就绪。
 */
public final class SdkHolder {

    private static final SdkHolder INSTANCE = new SdkHolder();

    private Context context;

    public static SdkHolder getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        // Keeping the application context means no Activity is held by this singleton.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Before initContext this returns null, since a null reference casts to null.
     */
    public Application getApplication() {
        return (Application) context;
    }

    public boolean isSdkReady() {
        return context != null;
    }
}
