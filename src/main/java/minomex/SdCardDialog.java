/*
 * Builds an AlertDialog from values kept in the fragment's argument Bundle, so they survive the
 * fragment being recreated. The left (negative) and right (positive) buttons go through answer,
 * which passes false or true to the listener.
 */
package minomex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks to give the app access to the SD card: left button declines, right button agrees.
 */
public class SdCardDialog extends DialogFragment {
    public interface Listener {
        void onPermissionResult(boolean granted);
    }

    public Listener listener;

    /**
     * Of the arguments, type is stored but not read by onCreateDialog; cancelable is applied to
     * the fragment directly rather than kept in the Bundle.
     */
    public static SdCardDialog newInstance(Context context, String title, String content, int type, String leftBtnText,
                                           String rightBtnText, boolean cancelable, boolean cancelOnTouchOutside) {
        SdCardDialog dialog = new SdCardDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putInt("type", type);
        args.putString("left", leftBtnText);
        args.putString("right", rightBtnText);
        args.putBoolean("outside", cancelOnTouchOutside);
        dialog.setArguments(args);
        // This covers back-press and all other cancels; touching outside is set separately on the
        // dialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("content"))
                .setNegativeButton(args.getString("left"), (d, which) -> answer(false))
                .setPositiveButton(args.getString("right"), (d, which) -> answer(true))
                .create();
        // Applied to the built dialog, because the builder itself has no outside-touch setting.
        dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
        return dialog;
    }

    public final void answer(boolean granted) {
        // The listener is a plain field, not in the Bundle, so with none set an answer is dropped.
        if (listener != null) {
            listener.onPermissionResult(granted);
        }
    }
}
