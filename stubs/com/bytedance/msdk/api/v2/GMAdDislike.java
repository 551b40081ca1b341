// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.app.AlertDialog;

/** A plain dialog with one reason; choosing it reports onSelected, closing it onCancel. */
public class GMAdDislike {
    private final Activity activity;
    private GMDislikeCallback callback;

    public GMAdDislike(Activity activity) {
        this.activity = activity;
    }

    public void setDislikeCallback(GMDislikeCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        final String[] reasons = {"Not interested"};
        new AlertDialog.Builder(activity)
                .setItems(reasons, (d, which) -> {
                    if (callback != null) callback.onSelected(which, reasons[which]);
                })
                .setOnCancelListener(d -> {
                    if (callback != null) callback.onCancel();
                })
                .show();
        if (callback != null) callback.onShow();
    }
}
