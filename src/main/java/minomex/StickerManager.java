package minomex;

import java.io.File;

/** Where an effect (1610000) or mask (1620000) preview downloaded from a url is kept. */
public final class StickerManager {
    public static String getPreviewPath(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        File effect = new File(CacheDirs.dirFor(AppSdk.getContext(), 1610000), name);
        if (effect.exists()) {
            return effect.getAbsolutePath();
        }
        return new File(CacheDirs.dirFor(AppSdk.getContext(), 1620000), name).getAbsolutePath();
    }
}
