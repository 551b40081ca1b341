/*
 * Holds one shared ThreadPoolExecutor with a bounded queue. Threads get numbered names from the
 * factory, and tasks that can't be accepted go to RejectionHandler. The core size equals the CPU
 * count and the maximum is 2 × CPUs + 1, so 4 CPUs give 4 and 9. The executor starts threads
 * beyond the core size only once 128 tasks are queued. Those extra threads end after 1 second
 * idle.
 */
package minomex;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    public static final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    public static final ThreadFactory threadFactory = new ThreadFactory() {

        public final AtomicInteger counter = new AtomicInteger();

        @Override
        public final Thread newThread(Runnable runnable) {
            // Thread numbers come from an atomic counter starting at 0, so names stay unique even
            // when threads are created concurrently.
            return new Thread(runnable, StringDecoder.decode("") + this.counter.getAndIncrement());
        }
    };
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            CPU_COUNT,
            MAX_POOL_SIZE,
            1,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory,
            new RejectionHandler()
    );
}
