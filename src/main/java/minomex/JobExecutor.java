package minomex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs image jobs one after another off the main thread.
 */
public final class JobExecutor {
    public static final JobExecutor INSTANCE = new JobExecutor();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static JobExecutor getInstance() {
        return INSTANCE;
    }

    public void submit(ImageBuffer image, Runnable task) {
        executor.execute(task);
    }
}
