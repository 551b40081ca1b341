/*
 * Builds the dialogs that a web page's JavaScript alert, confirm and prompt calls and a
 * certificate error need, each answering through the result or callback it is handed. Dismissing a
 * dialog with back or an outside tap counts as a cancel, so the waiting page call still gets an
 * answer. safeShow shows a FaceAgreementDialog's inner dialog unless its activity is finishing.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;

import com.rouandroid.gprojects.R;

public final class DialogUtils {
    /** The page's alert: one OK button. */
    public static void showAlertDialog(Activity activity, String url, String message, JsResult result) {
        // A back press or an outside tap cancels the JsResult rather than confirming it.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm())
                .setOnCancelListener(d -> result.cancel()).show();
    }

    /** The page's confirm: OK or cancel. */
    public static void showConfirmDialog(Activity activity, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> result.cancel())
                .setOnCancelListener(d -> result.cancel()).show();
    }

    /** The page's prompt: a text field, OK or cancel. */
    public static void showPromptDialog(Activity activity, String url, String message, JsPromptResult result) {
        EditText input = new EditText(activity);
        // OK returns the field's text at the moment of the tap, which is an empty string if
        // nothing was typed; cancel returns no value.
        new AlertDialog.Builder(activity).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> result.cancel())
                .setOnCancelListener(d -> result.cancel()).show();
    }

    /** The page's certificate is not trusted: the user goes on or stops. */
    public static void showSslErrorDialog(Activity activity, SslDialogCallback callback) {
        // Dismissing without a button reports onCancel, which is separate from the onDeny of the
        // cancel button.
        new AlertDialog.Builder(activity).setMessage(R.string.vip_web_ssl_error)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onDeny())
                .setOnCancelListener(d -> callback.onCancel()).show();
    }

    public interface SslDialogCallback {
        void onConfirm();

        void onDeny();

        void onCancel();
    }

    /**
     * Shows the dialog unless the activity it belongs to is finishing.
     */
    public static void safeShow(FaceAgreementDialog dialog) {
        Context context = dialog.dialog.getContext();
        // Unwraps the context the same way as DialogShower, following base contexts past wrappers
        // until an Activity or a plain context is found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.dialog.show();
    }
}
