/*
 * Sends view and click events for the privacy dialog to AdAnalytics. Each event carries a page
 * label ("first", "second", or null for the first show) and an action.
 */
package minomex;

/** Stats of the consent pages. */
public final class PrivacyDialogTracker {
    public static void trackDialogShown() {
        AdAnalytics.trackView("privacy_dialog", null, "shown");
    }

    public static void trackFirstAgree() {
        AdAnalytics.trackClick("privacy_dialog", "first", "agree");
    }

    public static void trackSecondPage() {
        AdAnalytics.trackView("privacy_dialog", "second", "shown");
    }
}
