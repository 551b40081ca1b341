package minomex;

/** Reports which source served the splash ad. */
public final class SplashLogger {
    public static void report(String page, String source, String result) {
        AdAnalytics.trackView(page, null, result, null, source);
    }
}
