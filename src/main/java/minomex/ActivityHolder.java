/*
 * Tracks the most recently created or resumed activity through lifecycle callbacks registered on
 * the Application, and clears it when that activity is destroyed. getActivity returns it, or null.
 */
package minomex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the activity on top, for the ads and overlays that show over whatever screen is up. */
public final class ActivityHolder {
    private static Activity current;

    private ActivityHolder() {
    }

    /**
     * CameraApp.onCreate calls this first; each further call registers another callback set, and
     * all of them update the same field.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { current = activity; }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { current = activity; }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                // Clears only if the destroyed activity is still the current one; if A opens B and
                // A is destroyed later, B stays current.
                if (current == activity) current = null;
            }
        });
    }

    public static Activity getActivity() {
        // Null before init, before any activity is created, or after the current activity is
        // destroyed.
        return current;
    }
}
