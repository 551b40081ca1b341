/*
 * Dispatches runnables onto a CoroutineScheduler that the constructor builds from the pool sizes,
 * the idle keep-alive time and the name. Any work the scheduler rejects is sent to
 * FallbackDispatcher instead. The constructors chain from the masked form through the
 * three-argument one to the four-argument one. That last constructor must store every field before
 * calling createScheduler, since that method reads them.
 */
package minomex;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class SchedulerDispatcher extends ExecutorDispatcher{
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;

    /**
     * getExecutor also returns this scheduler, so work submitted through the executor reaches the
     * same pool.
     */
    public CoroutineScheduler coroutineScheduler;

    /**
     * On rejection, the scheduler itself wraps the runnable and its task context into a task,
     * which is then queued on the fallback.
     */
    public final void dispatchTo(Runnable runnable, TaskContext taskContext, boolean blockingDispatch) {
        try {
            this.coroutineScheduler.dispatch(runnable, taskContext, blockingDispatch);
        } catch (RejectedExecutionException rejectedExecutionException) {
            FallbackDispatcher.INSTANCE.enqueue(this.coroutineScheduler.createTask(runnable, taskContext));
        }
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext0, Runnable runnable0) {
        try {
            // Under Kotlin's default-argument convention, mask 6 sets bits 1 and 2, so the
            // scheduler's own defaults replace the second and third arguments.
            CoroutineScheduler.dispatch$default(this.coroutineScheduler, runnable0, null, false, 6, null);
        } catch (RejectedExecutionException unused) {
            FallbackDispatcher.INSTANCE.dispatch(coroutineContext0, runnable0);
        }
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext0, Runnable runnable0) {
        try {
            // Mask 2 defaults only the second argument, so, unlike dispatch, true is used as the
            // third argument.
            CoroutineScheduler.dispatch$default(this.coroutineScheduler, runnable0, null, true, 2, null);
        } catch (RejectedExecutionException unused) {
            FallbackDispatcher.INSTANCE.dispatchYield(coroutineContext0, runnable0);
        }
    }

    @Override
    public Executor getExecutor() {
        return this.coroutineScheduler;
    }


    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    public SchedulerDispatcher(int n, int n2, String string, int n3, DefaultConstructorMarker constructorMarker) {
        // Each set bit of n3 replaces an argument with its default: bit 1 the core size, bit 2 the
        // maximum size, bit 4 the name. With n3 of 4, both sizes are kept and the scheduler is
        // named DefaultDispatcher.
        this((n3 & 1) != 0 ? SchedulerDefaults.CORE_POOL_SIZE : n, (n3 & 2) != 0 ? SchedulerDefaults.MAX_POOL_SIZE : n2, (n3 & 4) != 0 ? "DefaultDispatcher" : string);
    }


    /**
     * @param n corePoolSize
     * @param n2 maxPoolSize
     */

    public SchedulerDispatcher(int n, int n2, String string2) {
        // Fills in the default idle keep-alive time from SchedulerDefaults.
        this(n, n2, SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS, string2);
    }

    public SchedulerDispatcher(int n, int n2, long l, String string2) {
        super();
        this.corePoolSize = n;
        this.maxPoolSize = n2;
        this.idleWorkerKeepAliveNs = l;
        this.schedulerName = string2;
        this.coroutineScheduler = this.createScheduler();
    }

}
