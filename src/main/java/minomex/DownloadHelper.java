package minomex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** A download the page starts is handed to the system (the browser or a download app). */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    public static boolean handleDownload(Activity activity, String url, String mimeType) {
        if (activity == null || url == null) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
