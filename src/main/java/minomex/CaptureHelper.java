/*
 * Registers itself in the constructor for storage mount and removal broadcasts and turns each one
 * into a scene number for its listener. setPhotoPath asks the media scanner to index a saved file
 * as a JPEG. release must be called once to unregister; a second call throws from
 * unregisterReceiver.
 */
package minomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;

/**
 * Follows the storage card (mounted: scene 1, removed: scene 2) while the camera shows, and
 * hands each saved photo to the media scanner so the gallery lists it.
 */
public final class CaptureHelper extends BroadcastReceiver {
    public interface Listener {
        void onSceneChanged(int scene);
    }

    public final Context context;
    public Listener listener;
    public String photoPath;

    public CaptureHelper(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media broadcasts carry a file: URI of the volume, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("file");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // Only MOUNTED maps to 1; removed, unmounted and bad removal all map to 2.
            listener.onSceneChanged(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) ? 1 : 2);
        }
    }

    public void setPhotoPath(String path) {
        photoPath = path;
        // Scanning runs asynchronously, and the null callback means its completion is not
        // reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    public void release() {
        listener = null;
        context.unregisterReceiver(this);
    }
}
