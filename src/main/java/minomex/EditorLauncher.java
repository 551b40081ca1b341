package minomex;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the intent that opens the gallery with a config, to pick a photo to edit.
 */
public final class EditorLauncher {

    public interface Launcher {
        Intent createIntent(Context context, GalleryConfig config);
    }

    public static final Launcher DEFAULT = (context, config) -> {
        GalleryActivity.Companion.pendingConfig = config;
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    };
}
