package minomex;

/**
 * The download manager's limits and timings; a value of 0 leaves the reader's default in place.
 */
public class Config {
    public int maxSessions;
    public int maxConcurrent;
    public int prefetchCount;
    public int batchSize;
    public int refreshIntervalSeconds;
    public int timeoutSeconds;
    public int interval;
}
