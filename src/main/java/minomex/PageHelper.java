/*
 * Logs a page view through the shared Companion instance, naming the page by the shown activity's
 * simple class name.
 */
package minomex;

import android.app.Activity;

/** Reports which page the user sees. */
public final class PageHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void onPageShown(Activity activity) {
            // A null activity logs nothing.
            if (activity != null) {
                StatsLogger.logPageView(activity.getClass().getSimpleName(), null, null);
            }
        }
    }
}
