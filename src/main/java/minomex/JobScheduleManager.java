package minomex;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules the download job (2097187) again to run every interval of the download config
 * (in seconds); with no config or an interval of 0 it runs every shortest period Android allows.
 */
public class JobScheduleManager {
    public static final JobScheduleManager INSTANCE = new JobScheduleManager();

    public static JobScheduleManager getInstance() {
        return INSTANCE;
    }

    public void reschedule(Context context) {
        Config config = DownloadManager.getInstance(context).getConfig();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        scheduler.cancel(2097187);
        scheduler.schedule(new JobInfo.Builder(2097187,
                new ComponentName(context.getPackageName(), DownloadService.getJobServiceClass().getName()))
                .setPeriodic(config == null ? 0 : config.interval * 1000L)
                .build());
    }
}
