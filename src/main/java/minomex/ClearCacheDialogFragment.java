/*
 * A dialog fragment with cancel and confirm buttons that reports only a confirmation, as
 * onClear(true), to its listener. Cancel just dismisses, and the listener is never told false.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.rouandroid.gprojects.R;

/**
 * Asks before the cache is cleared; confirming tells the listener and closes the dialog.
 */
public class ClearCacheDialogFragment extends DialogFragment {
    public interface OnClearListener {
        void onClear(boolean confirmed);
    }

    /**
     * Held in a plain field, so it is lost when the fragment is recreated and must be set again.
     */
    public OnClearListener onClearListener;

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_clear_cache_dialog, container, false);
        view.findViewById(R.id.clear_cache_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.clear_cache_confirm).setOnClickListener(v -> {
            // With no listener set, confirming only closes the dialog.
            if (onClearListener != null) {
                onClearListener.onClear(true);
            }
            dismiss();
        });
        return view;
    }
}
