/*
 * A dialog fragment whose texts, request code and outside-touch behaviour travel in its argument
 * bundle, while its callbacks and styling live in fields. newInstance fills the bundle;
 * onCreateView reads it back, binds the two buttons and, if set, styles each text. A button click
 * dismisses when autoDismiss is on, then calls the Listener with the request code, then the
 * matching Function0. Field-held callbacks are not kept with the arguments, so a recreated dialog
 * keeps its texts but loses them.
 */
package minomex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rouandroid.gprojects.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A confirm dialog: title, description and two buttons. The listener hears which button closed it,
 * with the request code the dialog was made with.
 */
public class ConfirmDialog extends DialogFragment {
    public interface Listener {
        void onConfirm(int requestCode);

        void onCancel(int requestCode);
    }

    public Listener listener;
    /**
     * Companion.newInstance gives a dialog with an empty bundle, so every text is null and the
     * request code reads 0.
     */
    public static final Companion Companion = new Companion();
    /**
     * True by default, so a click dismisses before any callback runs; false keeps the dialog open
     * after either button.
     */
    private boolean autoDismiss = true;
    private Function0<Unit> onConfirm;
    private Function0<Unit> onCancel;
    /**
     * Called with the view's context and with each of the four text views in turn.
     */
    private Function2<Context, TextView, Unit> style;

    public static final class Companion {
        /** A dialog with no texts of its own. */
        public ConfirmDialog newInstance() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setArguments(new Bundle());
            return dialog;
        }
    }

    /** Whether a button closes the dialog. */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void setOnCancel(Function0<Unit> onCancel) {
        this.onCancel = onCancel;
    }

    /** Styles each text of the dialog. */
    public void setStyle(Function2<Context, TextView, Unit> style) {
        this.style = style;
    }

    /**
     * cancelable is applied at once through setCancelable, while cancelOnTouchOutside is stored in
     * the bundle under "outside" and applied when the view is made.
     */
    public static ConfirmDialog newInstance(Context context, String desc, String title, int requestCode,
                                            String cancelText, String okText, boolean cancelable, boolean cancelOnTouchOutside) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("desc", desc);
        args.putString("title", title);
        args.putInt("request_code", requestCode);
        args.putString("cancel", cancelText);
        args.putString("ok", okText);
        args.putBoolean("outside", cancelOnTouchOutside);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** Shows the dialog; one made without texts shows none. */
    public void show(FragmentManager manager) {
        // A dialog built with the plain constructor has no arguments; an empty bundle keeps
        // requireArguments in onCreateView from throwing.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        // With a null tag, the dialog cannot later be found by tag in the manager.
        show(manager, null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_confirm_dialog, container, false);
        Bundle args = requireArguments();
        // Missing keys read as 0, false or null, so the request code defaults to 0, outside
        // touches do not cancel, and texts show empty.
        final int requestCode = args.getInt("request_code");
        // getDialog is non-null here only while the fragment is shown as a dialog; shown as a
        // plain embedded view it would be null.
        getDialog().setCanceledOnTouchOutside(args.getBoolean("outside"));
        ((TextView) view.findViewById(R.id.confirm_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.confirm_desc)).setText(args.getString("desc"));
        TextView cancel = view.findViewById(R.id.confirm_cancel);
        cancel.setText(args.getString("cancel"));
        cancel.setOnClickListener(v -> {
            // Dismissal comes before the callbacks, so they run while the dialog is closing, and
            // the Listener always hears before onCancel.
            if (autoDismiss) dismiss();
            if (listener != null) {
                listener.onCancel(requestCode);
            }
            if (onCancel != null) {
                onCancel.invoke();
            }
        });
        TextView ok = view.findViewById(R.id.confirm_ok);
        ok.setText(args.getString("ok"));
        ok.setOnClickListener(v -> {
            if (autoDismiss) dismiss();
            if (listener != null) {
                listener.onConfirm(requestCode);
            }
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        });
        if (style != null) {
            // The style function runs after the texts and click handlers are set, so it can
            // override their look; it takes title, description, cancel and ok in that order.
            for (int id : new int[]{R.id.confirm_title, R.id.confirm_desc, R.id.confirm_cancel, R.id.confirm_ok}) {
                style.invoke(view.getContext(), view.findViewById(id));
            }
        }
        return view;
    }
}
