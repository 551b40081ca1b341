/*
 * Builds the logout sheet from settings_logout_dialog and wires its two buttons to listeners that
 * the caller sets.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.rouandroid.gprojects.R;

/**
 * Bottom sheet asking to log out. Cancel closes it; confirm only tells its listener, which closes
 * it when the logout is done.
 */
public class LogoutAccountBottomDialogFragment extends BottomSheetDialogFragment {
    /**
     * newInstance takes no arguments, so the sheet carries no arguments bundle.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public LogoutAccountBottomDialogFragment newInstance() {
            return new LogoutAccountBottomDialogFragment();
        }
    }

    /**
     * The listeners are plain fields, not saved state, so a sheet that the system recreates has
     * none until they are set again. They are read at click time, so they can be set any time
     * before a click.
     */
    public View.OnClickListener onCancelClickListener;
    public View.OnClickListener onConfirmClickListener;

    public void setOnCancelClickListener(View.OnClickListener listener) {
        onCancelClickListener = listener;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        onConfirmClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_logout_dialog, container, false);
        view.findViewById(R.id.logout_cancel).setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.onClick(v);
            }
            // Dismisses after the cancel listener runs, and also when no listener is set.
            dismiss();
        });
        // Confirm never dismisses, so with no listener set the sheet stays open.
        view.findViewById(R.id.logout_confirm).setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        });
        return view;
    }
}
