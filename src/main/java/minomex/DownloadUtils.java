package minomex;

import android.content.Context;
import android.net.Uri;

/**
 * The downloads table's address and what its status codes (HTTP-like, 190-200 and 4xx/5xx) mean.
 */
public final class DownloadUtils {

    public static Uri buildAppUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".downloads/my_downloads");
    }

    public static boolean isErrorStatus(int status) {
        return status >= 400 && status < 600;
    }

    public static boolean isCompleteStatus(int status) {
        return (status >= 200 && status < 300) || isErrorStatus(status);
    }

    /**
     * Waiting to retry, for a network, or for Wi-Fi.
     */
    public static boolean isRetryable(int status) {
        return status == 194 || status == 195 || status == 196;
    }
}
