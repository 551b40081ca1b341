package minomex;

import android.content.Context;

/**
 * Prepares resources that are fetched at start-up. This build fetches none, so there is nothing to prepare.
 */
public final class ResourceLoader {

    public static void init(Context context) {
    }
}
