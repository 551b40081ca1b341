/*
 * Downloads a url into the folder CacheDirs gives for the kind and reports to a DownloadListener.
 * fetch builds the target path and takes an id from a counter shared by all instances, then calls
 * onPrepared at once on the caller's thread. It queues the transfer on one background thread
 * shared by every instance, so downloads run one at a time in call order. Bytes go to a ".part"
 * file that is renamed to the target when done, and progress and the outcome are posted to the
 * main thread.
 */
package minomex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches a url into the download folder of its kind (CacheDirs), as the given name with the url's
 * extension; the listener hears on the main thread.
 */
public class StickerDownloader {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public StickerDownloader(Context context) {
        this.context = context;
    }

    public void fetch(String url, String name, int kind, DownloadListener listener) {
        int dot = url.lastIndexOf('.');
        String extension = dot > url.lastIndexOf('/') ? url.substring(dot) : "";
        File target = new File(CacheDirs.dirFor(context, kind), name + extension);
        DownloadResult result = new DownloadResult(NEXT_ID.getAndIncrement(), target.getAbsolutePath());
        listener.onPrepared(result);
        EXECUTOR.execute(() -> {
            File part = new File(target.getPath() + ".part");
            boolean ok = false;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 leaves ok false and ends in onFailed.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    long length = connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int count;
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                            done += count;
                            // The length is -1 when the server sends none, and then no progress is
                            // posted; e.g. 4096 of 8192 bytes gives 50.
                            if (length > 0) {
                                int progress = (int) (done * 100 / length);
                                main.post(() -> listener.onProgress(progress));
                            }
                        }
                    }
                    ok = part.renameTo(target);
                }
            } catch (Exception e) {
                ok = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // After a successful rename the part file is gone and this does nothing; otherwise
                // it removes the partial download.
                part.delete();
            }
            // Copied into an effectively final local so the posted lambda can read it.
            boolean success = ok;
            main.post(() -> {
                if (success) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(result);
                }
            });
        });
    }
}
