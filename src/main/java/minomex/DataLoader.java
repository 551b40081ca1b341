package minomex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Loads the photo of a music photo: trackId is the photo's file path; null when it can't be read. */
public final class DataLoader {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private DataLoader() {
    }

    public static void load(Context context, String trackId, Callback callback) {
        Bitmap bitmap = trackId == null || trackId.isEmpty() ? null : BitmapFactory.decodeFile(trackId);
        callback.onLoaded(bitmap);
    }
}
