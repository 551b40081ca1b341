/*
 * Spreads tasks over a fixed set of workers, each with its own executor, so tasks sharing a key go
 * to the worker that already holds that key. dispatch picks a worker and records the key while
 * locking the workers list. The worker's executor later runs the processor and drops the key under
 * the same lock, which lets that worker take new keys.
 */
package minomex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FlowDispatcher {

    public final List<FlowWorker> workers;

    public final TaskFlow.Processor factory;

    public FlowDispatcher(int size, TaskFlow.Processor factory) {
        this.factory = factory;
        this.workers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            workers.add(new FlowWorker(i));
        }
    }

    public void dispatch(final FlowTask task) {
        FlowWorker w = null;
        try {
            synchronized (workers) {
                final int dk = task.getKey();
                // Reuse the worker that already holds this key
                for (FlowWorker t : workers) {
                    if (t.assignedKeys.contains(dk)) {
                        w = t;
                        break;
                    }
                }
                // Otherwise pick the least-loaded worker
                if (w == null) {
                    // The scan keeps the smallest count seen and stops at the first idle worker:
                    // with sizes 2, 1, 0 it picks the third, and with an empty first worker it
                    // picks the first.
                    int cnt = 0;
                    for (FlowWorker t : workers) {
                        if (t.assignedKeys.size() < cnt || cnt == 0) {
                            cnt = t.assignedKeys.size();
                            w = t;
                        }
                        if (cnt <= 0) {
                            break;
                        }
                    }
                }
                w.addKey(dk);
            }
        } finally {
            w.release(task);
        }
    }

    public class FlowWorker {
        public final Executor executor;
        public final List<Integer> assignedKeys = new ArrayList<>();

        public FlowWorker(int i) {
            executor = ThreadPools.newExecutor(1, "Flow-" + i);
        }

        public void release(final FlowTask task) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    factory.process(task);
                    synchronized (workers) {
                        // The Integer cast removes one matching key by value, where a plain int
                        // would remove by index; a key added twice stays until each of its tasks
                        // finishes.
                        assignedKeys.remove((Integer) task.getKey());
                    }
                }
            });
        }

        public void addKey(int key) {
            assignedKeys.add(key);
        }
    }

}
