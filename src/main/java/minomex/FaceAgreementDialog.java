/*
 * Builds an alert dialog that cannot be cancelled, with agree and cancel buttons that forward to
 * the Listener. The listener field is read at click time, so setListener can be called after
 * construction, as long as it comes before the user taps. A null listener is allowed.
 */
package minomex;

import android.app.Activity;
import android.app.AlertDialog;

import com.rouandroid.gprojects.R;

/**
 * Asks to agree to the face service before the face switch is turned on.
 */
public class FaceAgreementDialog {
    public interface Listener {
        void onAgree();

        void onRefuse();
    }

    public final AlertDialog dialog;
    public Listener listener;

    public FaceAgreementDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.settings_face_agreement)
                .setPositiveButton(R.string.settings_agree, (d, w) -> {
                    // With no listener set, a tap only closes the dialog, because AlertDialog
                    // buttons dismiss it by default.
                    if (listener != null) listener.onAgree();
                })
                .setNegativeButton(R.string.settings_cancel, (d, w) -> {
                    if (listener != null) listener.onRefuse();
                })
                .setCancelable(false)
                .create();
    }

    public static FaceAgreementDialog create(Activity activity) {
        return new FaceAgreementDialog(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
