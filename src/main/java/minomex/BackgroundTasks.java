package minomex;

import java.util.function.Supplier;

/**
 * Schedules the app's periodic background work. This build has none to schedule.
 */
public final class BackgroundTasks {

    /** Gives the tasks the notices run in the background. */
    public static final Supplier<BackgroundTasks> provider = BackgroundTasks::new;

    public static void schedule() {
    }

    public void runPending() {
    }
}
