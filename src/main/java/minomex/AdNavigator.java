/*
 * Launches a view intent for the deep link and falls back to the web address only when the deep
 * link is null, empty or no activity takes it; a web address nobody handles is dropped silently.
 */
package minomex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an ad's target: its deep link when an app takes it, else its web address. */
public final class AdNavigator {
    public static final AdNavigator instance = new AdNavigator();

    public void openLink(Context context, String deepLink, String url) {
        if (deepLink != null && !deepLink.isEmpty() && view(context, deepLink)) {
            return;
        }
        if (url != null && !url.isEmpty()) {
            view(context, url);
        }
    }

    private static boolean view(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Starting an activity from a context that is not an Activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
