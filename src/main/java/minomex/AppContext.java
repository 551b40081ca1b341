package minomex;

import android.content.Context;

import com.bramerel.edit.free.CameraApp;

/**
 * The application context for code that has no context of its own.
 */
public final class AppContext {
    public static Context getContext() {
        return CameraApp.getAppContext();
    }
}
