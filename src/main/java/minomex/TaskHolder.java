package minomex;

import bolts.Task;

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
                Task.lsweifi unobservedExceptionHandler = Task.getUnobservedExceptionHandler();
                if (unobservedExceptionHandler != null) {
                    unobservedExceptionHandler.idoelf(task, new UnobservedError(task.getError()));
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
