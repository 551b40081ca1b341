/*
 * Sends the vip_leaver_modal "close" event each time a dialog it listens to is dismissed.
 */
package minomex;

import android.content.DialogInterface;

/** The leaver modal was closed: reported. */
public final class ModalListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        AdAnalytics.track("vip_leaver_modal", "close", null, null, null, null, null, null, null, null, null,
                null, null, null, null, 32764, null);
    }
}
