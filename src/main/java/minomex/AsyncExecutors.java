/*
 * Supplies executors: a shared main-thread executor that posts work to the main looper, and a
 * factory for CPU-sized thread pools whose idle core threads exit.
 */
package minomex;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutors {

    public final Executor mainExecutor;

    public AsyncExecutors() {
        mainExecutor = new MainThreadExecutor();
    }

    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }

    public static ExecutorService createThreadPool() {
        // With an unbounded LinkedBlockingQueue the pool never grows past CORE_POOL_SIZE, so
        // MAX_POOL_SIZE has no effect; on 4 CPUs that is 5 threads, each exiting after 1 second
        // idle.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        AsyncExecutors.setCoreThreadTimeOut(executor, true);
        return executor;
    }

    /**
     * 设置核心线程超时退出
     */
    @SuppressLint("NewApi")
    public static void setCoreThreadTimeOut(ThreadPoolExecutor poolExecutor, boolean coreThreadTimeOut) {
        // allowCoreThreadTimeOut exists only from API 9, so older devices keep their idle core
        // threads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            poolExecutor.allowCoreThreadTimeOut(coreThreadTimeOut);
        }
    }

    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public final static int CORE_POOL_SIZE = 1 + CPU_COUNT;

    public final static int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static final AsyncExecutors INSTANCE = new AsyncExecutors();

    public static class MainThreadExecutor implements Executor {

        public MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull final Runnable command) {
            // A fresh Handler is made each time; the command always runs later on the main thread,
            // even when execute is called from the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

}
