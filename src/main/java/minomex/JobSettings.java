package minomex;

public final class JobSettings {
    // Whether captured images go through the context pre-filter.
    public static boolean cacheable = false;
}
