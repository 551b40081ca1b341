/*
 * Thin static wrappers over AdAnalytics. Each one takes the few fields a caller has and puts them
 * into fixed argument slots of one AdAnalytics method, filling every other slot with null. Where a
 * value lands depends only on its position in the call, not on its name, so argument order must
 * match the AdAnalytics signatures.
 */
package minomex;

public class Reporter {
    /**
     * mainTag and message fill the first two slots, and errorCode goes to the eleventh, last slot
     * of report.
     */
    public static void reportWithTag(String mainTag, String message, String errorCode) {
        AdAnalytics.report(mainTag, message, null, null, null, null, 
                                    null, null, null, null, errorCode);
    }

    /**
     * The message goes to the third slot; the second slot and the five after the message stay
     * null.
     */
    public static void reportSimple(String type, String message) {
        AdAnalytics.reportSimple(type, null, message, null, null, 
                                   null, null, null);
    }

    /**
     * The arguments are reordered: dataSize goes third, duration fourth, type fifth, features
     * seventh, actionType eighth and locale eleventh, and errorCode takes the last of fifteen
     * slots.
     */
    public static void reportFull(String responseCode, String sessionId, String features, String dataSize, 
                                   String locale, String type, String duration, String actionType, String errorCode) {
        AdAnalytics.reportFull(responseCode, sessionId, dataSize, duration, type, null, features, actionType, 
                                null, null, locale, null, null, null, errorCode);
    }

    public static void reportCoded(String mainTag, String message, String errorCode) {
        AdAnalytics.reportCoded(mainTag, null, message, null, null, 
                                     null, null, null, errorCode);
    }

    /**
     * Makes the same call as reportLog: the first argument, the message and the sixth slot; only
     * the parameter names differ.
     */
    public static void reportFile(String logLevel, String message, String extra) {
        AdAnalytics.reportLog(logLevel, message, null, null, null, extra);
    }

    public static void reportLog(String source, String message, String stacktrace) {
        AdAnalytics.reportLog(source, message, null, null, null, stacktrace);
    }

    /**
     * Here errorCode goes to the seventh slot and locale to the last, unlike reportWithTag.
     */
    public static void reportDetailed(String mainTag, String subTag, String errorCode, String duration, 
                                      String locale, String features, String actionType, String dataSize) {
        AdAnalytics.report(mainTag, subTag, duration, actionType, features, null, 
                                    errorCode, dataSize, null, null, locale);
    }

    public static void reportBrief(String responseCode, String message, String type, String duration, String locale) {
        AdAnalytics.reportBrief(responseCode, null, message, type, null, null, 
                                null, null, duration, locale);
    }

    /**
     * Fills reportFull's fifteen slots with errorCode seventh, extra tenth and duration2 last.
     * reportComplete makes the same call with extra2 added in the ninth slot.
     */
    public static void reportExtended(String mainTag, String subTag, String errorCode, String duration, 
                                       String locale, String features, String actionType, String dataSize, String duration2, String extra) {
        AdAnalytics.reportFull(mainTag, subTag, duration, actionType, features, null, 
                                   errorCode, dataSize, null, extra, locale, null, 
                                   null, null, duration2);
    }

    public static void reportComplete(String mainTag, String subTag, String errorCode, String duration, 
                                   String locale, String features, String actionType, String dataSize, 
                                   String duration2, String extra, String extra2) {
        AdAnalytics.reportFull(mainTag, subTag, duration, actionType, features, null, 
                                   errorCode, dataSize, extra2, extra, locale, null, 
                                   null, null, duration2);
    }

    /**
     * The only wrapper that takes numbers: dataSize and timestamp2 pass through as longs, in the
     * seventh and tenth slots.
     */
    public static void reportTimed(String eventName, String subTag, String errorCode, 
                                    String resultCode, String duration, String locale, 
                                    String actionType, String sessionId, long dataSize, 
                                    long timestamp2) {
        AdAnalytics.reportTimed(eventName, subTag, actionType, locale, sessionId, 
                                    errorCode, dataSize, resultCode, duration, 
                                    timestamp2);
    }

    /**
     * logLevel goes to the fourth slot and message to the sixth, leaving the second and third
     * slots null.
     */
    public static void reportSource(String source, String logLevel, String message) {
        AdAnalytics.report(source, null, null, logLevel, null, message, 
                                    null, null, null, null, null);
    }
}
