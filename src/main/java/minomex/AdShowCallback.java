/*
 * Callbacks for an ad being shown, dismissed and clicked.
 */
package minomex;

public interface AdShowCallback {
    void onAdShown();

    void onAdDismissed();

    void onAdClicked();
}
