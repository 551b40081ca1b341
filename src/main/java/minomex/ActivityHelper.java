package minomex;

import android.app.Activity;

/** Marks a page that the user left on purpose (not sent back by the system). */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void markExit(Activity activity, boolean exit) {
        activity.getIntent().putExtra("user_exit", exit);
    }
}
