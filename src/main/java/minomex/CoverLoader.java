package minomex;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows the photo as the cover of the chosen track's preview. */
public final class CoverLoader {
    private CoverLoader() {
    }

    public static void load(ImageView view, MusicTrack track, Bitmap cover) {
        if (view != null && cover != null) {
            view.setImageBitmap(cover);
        }
    }
}
