package minomex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a url (or a settings uri) in the app that handles it; nothing happens when none does. */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing opens it
        }
    }
}
