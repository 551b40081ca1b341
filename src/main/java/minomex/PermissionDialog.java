/*
 * Builds the prompt from music_permission_dialog using the message and icon resources set
 * beforehand. Either button closes the dialog first and then reports the choice to the listener,
 * if one has been set.
 */
package minomex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/** Asks the user to allow a permission: an icon, a message, confirm and cancel. */
public final class PermissionDialog extends Dialog {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;
    /**
     * messageRes and iconRes are read only in onCreate, so setMessage and setIconRes must be
     * called before the dialog is first shown to take effect.
     */
    private int messageRes;
    private int iconRes;

    public PermissionDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMessage(int messageRes) {
        this.messageRes = messageRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_permission_dialog);
        ((TextView) findViewById(R.id.permission_message)).setText(messageRes);
        ((ImageView) findViewById(R.id.permission_icon)).setImageResource(iconRes);
        // dismiss runs before the callback, so a listener that opens another dialog or screen
        // finds this one already closing.
        findViewById(R.id.permission_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.permission_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
