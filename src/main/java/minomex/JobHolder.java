/*
 * Wraps one Job for JobFactory to turn into a runnable task.
 */
package minomex;

public final class JobHolder {
    public final Job job;

    public JobHolder(Job job) {
        this.job = job;
    }
}
