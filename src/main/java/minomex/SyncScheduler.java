package minomex;

/**
 * Schedules the periodic sync of the remote settings; this build runs it once, through ConfigSync.
 */
public final class SyncScheduler {

    public static final SyncScheduler INSTANCE = new SyncScheduler();

    public void schedule() {
        ConfigSync.INSTANCE.sync();
    }
}
