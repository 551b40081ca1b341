/*
 * Shows a plain progress spinner in a dialog tied to an activity. The Builder collects whether the
 * dialog can be cancelled with back or by an outside touch and whether the screen behind dims,
 * then applies them to a new dialog.
 */
package minomex;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.ProgressBar;

/** A small dialog with a spinner, up while something loads. */
public final class LoadingDialog extends Dialog {
    private LoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
    }

    public static final class Builder {
        private final Activity activity;
        /**
         * All three options default to true; build() applies each one to the new dialog.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean dimBehind = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDimBehind(boolean dimBehind) {
            this.dimBehind = dimBehind;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Dimming is only ever cleared, never added, so true leaves the window's own setting;
            // the window check covers a dialog without a window.
            if (!dimBehind && dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
