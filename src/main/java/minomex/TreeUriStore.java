package minomex;

import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * The document tree chosen as the save folder.
 */
public final class TreeUriStore {
    public static boolean isTreeUriValid(Uri uri) {
        return uri != null && DocumentsContract.isTreeUri(uri);
    }

    public static void saveTreeUri(String uri) {
        PrefsHelper.prefs().edit().putString("save_tree_uri", uri).apply();
    }
}
