/*
 * Keeps a reference to a bolts Task. If the holder is finalized while it still holds that task, it
 * reports the task's error to the global unobserved-exception handler. Calling release beforehand
 * clears the reference so nothing is reported.
 */
package minomex;

import bolts.Task;
import bolts.UnobservedTaskException;

public class TaskHolder {
    public Task<?> task;

    public TaskHolder(Task<?> task) {
        this.task = task;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            Task<?> task = this.task;
            if (task != null) {
                Task.UnobservedExceptionHandler unobservedExceptionHandler = Task.getUnobservedExceptionHandler();
                if (unobservedExceptionHandler != null) {
                    // A report is sent whenever a task is still held and a handler is set, even if
                    // the task has no error.
                    unobservedExceptionHandler.unobservedException(task, new UnobservedTaskException(task.getError()));
                }
            }
        } finally {
            super.finalize();
        }
    }

    public void release() {
        task = null;
    }
}
