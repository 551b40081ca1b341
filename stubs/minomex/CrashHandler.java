package minomex;

/**
 * Stand-in for the handler type of the org.hera.crash SDK, which can't be had here: a handler
 * added to org.hera.crash.HeraCrash fills each crash report.
 */
public class CrashHandler {

    public void fillReport(CrashReport report, Thread thread, Throwable throwable) {
    }

    public void onCrash(CrashReport report, Thread thread, Throwable throwable) {
    }
}
