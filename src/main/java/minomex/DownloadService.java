package minomex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service DownloadManager starts to work its download rows. The rows live in a downloads
 * provider that this build doesn't have, so there is no row to work: the service stops at once.
 * The job the manager schedules instead runs in ExtrasJobService (job 2097187).
 */
public class DownloadService extends Service {

    public static Class<?> getServiceClass() {
        return DownloadService.class;
    }

    public static Class<?> getJobServiceClass() {
        try {
            return Class.forName("minomex.ExtrasJobService");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
