/*
 * Handles a scheduled job. It first posts an empty message to a handler on the shared worker
 * thread, with NotifyManager handling it. Then it reads two values from the job extras: a flag
 * that decides whether a reschedule is needed, and an interval that may raise the notifier
 * config's interval and trigger a reschedule. Every path returns false, so the system treats the
 * job as finished.
 */
package minomex;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ExtrasJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        new Handler(WorkerThread.getInstance().getLooper(), NotifyManager.getInstance()).sendEmptyMessage(5);
        boolean ensureExecution = false;
        int interval;
        if (params != null) {
            PersistableBundle extras = params.getExtras();
            // The extras are read only on API 22 and later, where PersistableBundle.getBoolean is
            // available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && extras != null) {
                try {
                    ensureExecution = extras.getBoolean(StringDecoder.decode(""), false);
                } catch (Exception e) {
                    // If reading the flag fails, the reschedule state is still recorded, using the
                    // default false, before the job ends.
                    JobHelper.getInstance(ExtrasJobService.this).setNeedsReschedule(ensureExecution);
                    return false;
                }

                try {
                    interval = extras.getInt(StringDecoder.decode(""), 0);
                    Config notifier = DownloadManager.getInstance(ExtrasJobService.this).getConfig();
                    // The interval only ever grows: zero, negative or smaller values leave the
                    // config unchanged, and failures here are ignored.
                    if (notifier != null && interval > 0 && interval > notifier.interval) {
                        notifier.interval = interval;
                        JobScheduleManager.getInstance().reschedule(this);
                    }
                } catch (Exception e) {
                }
            }
        }
        JobHelper.getInstance(ExtrasJobService.this).setNeedsReschedule(ensureExecution);
        // The work is handed to the worker thread: the job itself is done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to retry the job when it is stopped.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
