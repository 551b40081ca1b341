/*
 * Runs the scheduled background job by hand under Robolectric. One test sets a photo-notice rule
 * whose time window covers the current hour and schedules the job. It then writes fake camera
 * files and calls the job service's onStartJob for each one, checking that the first photo posts
 * one notice and the second posts none. The other test passes extras carrying a longer interval
 * and checks that the job is registered again with it. Both build their JobParameters through
 * jobParameters, which reflects over the system constructor.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.Environment;
import android.os.Looper;
import android.os.PersistableBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @Test
    public void newPhotoInTheRuleWindowPostsOneNoticeFromTheScheduledCheckAndNoneOverTheDailyCap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The window runs from the start of the current hour to the start of the next, so it
        // contains now: at 14:37 it is "14:00" to "15:00". At hour 23 the end string becomes
        // "24:00".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        ShowRule rule = new ShowRule();
        // A cap of one notice: the second photo must hit it and post nothing.
        rule.maxCount = 1;
        rule.items = Collections.singletonList(new NotifyContent("New photos", "Edit them now"));
        RuleItem window = new RuleItem();
        window.type = 2;
        window.types = Collections.singletonList(1);
        window.sources = Collections.singletonList(BackgroundTasks.SOURCE);
        window.timeRanges = Collections.singletonList(Arrays.asList(hour + ":00", (hour + 1) + ":00"));
        PhotoInfo info = new PhotoInfo();
        info.showRule = rule;
        info.photos = Collections.singletonList(window);
        // The rule goes on a shared singleton, so it stays in place for later code until it is
        // reset at the end of this test.
        NoticeConfig.Holder.getInstance().photoInfo = info;

        BackgroundTasks.schedule();
        // Reads back the job that schedule() registered; if none was registered, job is null and
        // the next line throws.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(2097187);
        assertEquals(ExtrasJobService.class.getName(), job.getService().getClassName());
        // The same service instance runs both checks, so any state it keeps between runs carries
        // over, as a real service's would.
        ExtrasJobService service = Robolectric.setupService(ExtrasJobService.class);

        // The photo must exist before the job runs so that the job's scan can see it.
        newPhoto("IMG_1.jpg");
        service.onStartJob(jobParameters(job.getExtras()));
        // The job's work finishes on another thread, so the test polls for the notice rather than
        // asserting at once.
        TestUi.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("New photos", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

        newPhoto("IMG_2.jpg");
        service.onStartJob(jobParameters(job.getExtras()));
        // Draining the worker looper and then the main looper lets any notice queued by the second
        // run be posted before counting. Without this, the count of one could pass only because
        // the work had not run yet.
        shadowOf(WorkerThread.getInstance().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Clears the shared rule. This is skipped if an earlier assertion throws.
        NoticeConfig.Holder.getInstance().photoInfo = null;
    }

    @Test
    public void jobWithALongerIntervalReschedulesTheJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Config config = new Config();
        // Starts from 900 so that the change to 3600 is visible afterwards.
        config.interval = 900;
        DownloadManager.getInstance(app).config = config;
        // The extras as DownloadManager.scheduleJob writes them (its keys are emptied strings).
        PersistableBundle extras = new PersistableBundle();
        extras.putBoolean(StringDecoder.decode(""), true);
        extras.putInt(StringDecoder.decode(""), 3600);
        ExtrasJobService service = Robolectric.setupService(ExtrasJobService.class);

        // The job's work is handed to the worker thread, so the job ends when onStartJob returns.
        assertFalse(service.onStartJob(jobParameters(extras)));

        // The service copies the interval from the extras into the shared config, in seconds.
        assertEquals(3600, config.interval);
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(2097187);
        // The job's interval is held in milliseconds: 3600 s gives 3,600,000 ms.
        assertEquals(3600 * 1000L, job.getIntervalMillis());
        assertEquals(ExtrasJobService.class.getName(), job.getService().getClassName());
    }

    /**
     * Writes a three-byte file into DCIM/Camera. The bytes are not an image; the test only needs a
     * new file to appear.
     */
    static void newPhoto(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The result of mkdirs is ignored, which is harmless on the second call when the folder
        // already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    /** JobParameters has no public constructor: the one the system uses, with only the extras set. */
    static JobParameters jobParameters(PersistableBundle extras) throws Exception {
        // Keeps the constructor with the most parameters. It replaces the current pick only when
        // another is strictly longer, so a tie keeps the earlier one.
        Constructor<?> constructor = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (c.getParameterCount() > constructor.getParameterCount()) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        // Fills arguments by type. The bundle gets the extras, every int gets the same id the
        // tests look up, booleans get false, other primitives get 0, and any other reference stays
        // null.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == PersistableBundle.class) {
                args[i] = extras;
            } else if (types[i] == int.class) {
                args[i] = 2097187;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i].isPrimitive()) {
                args[i] = 0;
            }
        }
        // Needed because the chosen constructor is not public.
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }
}
