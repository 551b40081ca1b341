/*
 * Builds a notice on the channel that NoticeConfig.init creates and posts it under a new id. On
 * Android 8 and later the notice shows only if that channel exists.
 */
package minomex;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

/**
 * Posts a notice with its title, text and the first image as its picture; a tap opens the intent.
 */
public final class NoticeNotifier {
    /**
     * Starts at 1000 and grows by one per notice, so each notice gets its own id and does not
     * replace an earlier one.
     */
    public static int nextId = 1000;

    public static void show(String title, String content, List<AdItem3> images, PendingIntent intent) {
        Context context = CameraApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NoticeConfig.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true);
        // A null or empty list, or a first image with a null path, gives a notice with no large
        // picture.
        if (images != null && !images.isEmpty() && images.get(0).getPath() != null) {
            builder.setLargeIcon(BitmapFactory.decodeFile(images.get(0).getPath()));
        }
        NotificationManagerCompat.from(context).notify(nextId++, builder.build());
    }
}
