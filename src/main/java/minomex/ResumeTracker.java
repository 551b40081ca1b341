package minomex;

/** Counts how often the launch screen came to the front. */
public final class ResumeTracker {
    public static volatile int resumes;

    public static void track() {
        resumes++;
    }
}
