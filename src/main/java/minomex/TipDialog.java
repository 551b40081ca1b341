/*
 * A confirm dialog built from the settings_confirm_dialog layout: a title, a message line, and
 * cancel and confirm buttons. Each button dismisses the dialog first, then calls the matching
 * callback method if a callback was given.
 */
package minomex;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/**
 * A tip with a title, an optional message and cancel / confirm buttons that tell the callback.
 */
public class TipDialog extends Dialog {
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    public TipDialog(Context context, String title, String msg, final Callback callback) {
        super(context);
        setContentView(R.layout.settings_confirm_dialog);
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
        TextView desc = findViewById(R.id.confirm_desc);
        desc.setText(msg);
        // TextUtils.isEmpty treats null as empty, so a null msg also hides the line.
        desc.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.confirm_cancel)).setText(R.string.settings_cancel);
        ((TextView) findViewById(R.id.confirm_ok)).setText(R.string.g3);
        // Back and outside taps do nothing, so the dialog closes only through its two buttons.
        setCancelable(false);
        findViewById(R.id.confirm_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCancel();
        });
        findViewById(R.id.confirm_ok).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onConfirm();
        });
    }

    public void showTip() {
        show();
    }
}
