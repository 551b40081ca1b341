/*
 * Returns the process Application, found by reflection through ActivityThread.currentApplication,
 * and caches both the Method and the result in static fields.
 */
package minomex;

import android.app.Application;

import java.lang.reflect.Method;

public class ApplicationHolder {

    public static Method currentApplicationMethod;
    public static Application cachedApplication;

    // Resolves the application through ActivityThread when none is cached yet
    public static Application getApplication() {
        if (cachedApplication != null) {
            return cachedApplication;
        }

        if (currentApplicationMethod == null) {
            try {
                Class<?> atClass = Class.forName("android.app.ActivityThread");
                currentApplicationMethod = atClass.getDeclaredMethod("currentApplication");
            } catch (Throwable ignored) {
            }
        }

        // If the method cannot be found, null is returned and the lookup is tried again on the
        // next call.
        if (currentApplicationMethod == null) {
            return null;
        }

        try {
            // A failed invoke or a null result leaves the cache empty, so later calls invoke
            // again.
            cachedApplication = (Application) currentApplicationMethod.invoke(null);
        } catch (Throwable ignored) {
        }

        return cachedApplication;
    }
}
