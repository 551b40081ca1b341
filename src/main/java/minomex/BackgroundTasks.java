package minomex;

/**
 * Schedules the app's periodic background work. This build has none to schedule.
 */
public final class BackgroundTasks {

    public static void schedule() {
    }
}
