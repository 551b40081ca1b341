/*
 * Turns a crash report's info into text: four fields joined by commas, or just the session id.
 */
package minomex;

/**
 * Reads a crash report's launch info.
 */
public final class ReportInfoUtils {

    public static String describe(CrashReporter.ReportInfo info) {
        return info.getTimestamp() + "," + info.getChannelId() + "," + info.getAppKey() + "," + info.getSessionId();
    }

    public static String id(CrashReporter.ReportInfo info) {
        return info.getSessionId();
    }
}
