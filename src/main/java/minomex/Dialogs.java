/*
 * Static entry points that forward dialog, notice, confirm, progress and share requests to
 * DialogHelper and ShareHelper, filling in a few fixed arguments so callers need not pass them.
 */
package minomex;

import android.app.Activity;
import android.content.Context;

public class Dialogs {

    public static void showDialog(Context context, String title, String message, String left, int leftId, int rightId,
                                  String right) {
        DialogHelper.showDialog(context, title, message, left, leftId, rightId, right);
    }

    public static void showNotice(Context context, String title, String message, String confirmText) {
        // Passes 0 as the extra int argument, so every notice shown through this wrapper uses that
        // same value.
        DialogHelper.showNotice(context, title, message, confirmText, 0);
    }

    public static void showConfirm(Context context, String title, String message, String confirmText, boolean cancelable) {
        DialogHelper.showConfirm(context, title, message, confirmText, 0, cancelable);
    }

    public static void shareItem(Context context, AdSessionHost item, String mimeType) {
        // The trailing false is fixed here, so callers of this wrapper cannot choose the other
        // setting.
        ShareHelper.shareItem(context, item, mimeType, false);
    }

    public static void showProgress(Context context, String title, String body, String positive, int styleId) {
        DialogHelper.showProgress(context, title, body, positive, styleId);
    }

    public static void showActivityDialog(Activity activity, int backgroundId, String title, String body, String optional) {
        // A null activity makes the call a silent no-op instead of reaching DialogHelper.
        if (activity == null) return;
        DialogHelper.showActivityDialog(activity, backgroundId, title, body, optional);
    }

}
