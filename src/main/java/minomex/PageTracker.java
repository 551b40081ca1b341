/*
 * Reports a page's show event, with its source, through EventReporter.
 */
package minomex;

/**
 * Page-show events.
 */
public final class PageTracker {
    public static void trackShow(String page, String source) {
        EventReporter.reportBrief(page, "show", source, null, null);
    }
}
