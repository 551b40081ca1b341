/*
 * Sends the vip_leaver_modal "show" event each time a dialog it is attached to appears.
 */
package minomex;

import android.content.DialogInterface;

/** The leaver modal was shown: reported. */
public final class ModalCallbacks implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        AdAnalytics.track("vip_leaver_modal", "show", null, null, null, null, null, null, null, null, null,
                null, null, null, null, 32764, null);
    }
}
