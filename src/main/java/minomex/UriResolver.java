/*
 * Turns a uri into a file path: a content uri is looked up in its DATA column, and any other uri
 * gives its path part. Null comes back for a null uri or for a query that is empty or fails.
 */
package minomex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a file or media content uri.
 */
public final class UriResolver {
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        }
        return uri.getPath();
    }
}
