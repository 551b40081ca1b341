package minomex;

import android.content.Context;

/**
 * Registers the app's broadcast receivers: the download manager's network receiver.
 */
public final class ReceiverRegistry {

    public static void register(Context context) {
        DownloadManager.getInstance(context).registerReceiver();
    }
}
