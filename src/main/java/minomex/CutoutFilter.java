package minomex;

import java.util.Locale;

/**
 * Cutout works on still JPEG and PNG photos only.
 */
public class CutoutFilter implements GalleryConfig.Filter {
    @Override
    public boolean accept(MediaItem item) {
        String path = item.path == null ? "" : item.path.toLowerCase(Locale.ROOT);
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png");
    }
}
