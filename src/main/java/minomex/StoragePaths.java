/*
 * Holds a storage root string decoded once when the class loads, and resolves it against a context
 * through PathResolver on each call.
 */
package minomex;

import android.content.Context;

public class StoragePaths {

    public static final String storageRoot;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        storageRoot = StringDecoder.decode("");
    }

    public static String getStorageRoot(Context context) {
        return PathResolver.resolve(context, storageRoot);
    }
}
