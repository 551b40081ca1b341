package minomex;

import android.os.Handler;
import android.os.Looper;

import com.bramerel.edit.free.CameraApp;

import java.util.function.Supplier;

/**
 * Schedules the app's periodic background work: the periodic job 2097187 (ExtrasJobService), whose
 * every run hands NotifyManager its message 5, which runs the photo notifier here.
 */
public final class BackgroundTasks {

    /** Gives the tasks the notices run in the background. */
    public static final Supplier<BackgroundTasks> provider = BackgroundTasks::new;

    /** The source the background check is known by in a rule's sources; no line of the code gives its value. */
    public static final int SOURCE = 1;

    public static void schedule() {
        JobScheduleManager.getInstance().reschedule(CameraApp.getAppContext());
    }

    /** Runs the photo notifier with the rule from NoticeConfig; it takes the photos saved since the last notice. */
    public void runPending() {
        DefaultPhotoNotifier notifier = new DefaultPhotoNotifier();
        notifier.isNewDay();
        notifier.process(new Handler(Looper.getMainLooper()), NoticeConfig.Holder.getInstance().photoInfo, SOURCE);
    }
}
