package minomex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bramerel.edit.free.CameraApp;
import com.rouandroid.gprojects.R;

/**
 * The notices' channel; init creates it once. photoInfo is the photo notices' rule; nothing in this
 * tree sets it (the config that brings it is missing), so until it is set no photo notice shows.
 */
public class NoticeConfig {
    public static final String CHANNEL_ID = "notice";
    public PhotoInfo photoInfo;

    public static final class Holder {
        public static final NoticeConfig INSTANCE = new NoticeConfig();

        public static NoticeConfig getInstance() {
            return INSTANCE;
        }
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = CameraApp.getAppContext();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notice_channel), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
