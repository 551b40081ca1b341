/*
 * Builds a dialog in code: a vertical, centred column with optional header text, the title, and an
 * optional close button, all set from a ModalConfig and then shown at once.
 */
package minomex;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Opens a modal over an activity: header, title and, when the header allows it, a close button. */
public final class ModalLauncher {
    public static final Companion DEFAULT = new Companion();

    public static final class Companion {
        public Dialog open(Activity activity, ModalConfig config) {
            // fullScreen picks the device's light full-screen theme with no action bar; otherwise
            // the dialog uses the activity's default dialog theme.
            Dialog dialog = config.fullScreen
                    ? new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
                    : new Dialog(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            ModalHeader header = config.header;
            if (header != null) {
                TextView headerText = new TextView(activity);
                headerText.setText(header.text);
                content.addView(headerText);
            }
            TextView title = new TextView(activity);
            title.setText(config.title);
            content.addView(title);
            // The close button is added when there is no header or the header is closable; a
            // header with closable false removes the only close button in the layout.
            if (header == null || header.closable) {
                TextView close = new TextView(activity);
                close.setText(android.R.string.cancel);
                // The lambda can use dialog because the local is never reassigned.
                close.setOnClickListener(v -> dialog.dismiss());
                content.addView(close);
            }
            // Both -1 values are MATCH_PARENT, so the column fills the dialog's window.
            dialog.setContentView(content, new ViewGroup.LayoutParams(-1, -1));
            dialog.setCancelable(config.cancelable);
            dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
            // The listeners are set before show, so the show listener also runs for this first
            // show.
            dialog.setOnDismissListener(config.listener);
            dialog.setOnShowListener(config.eventCallback);
            dialog.show();
            return dialog;
        }
    }
}
