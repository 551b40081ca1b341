package minomex;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rouandroid.gprojects.R;

/** Tells the user how to get the feed's templates when there are none to show. */
public final class TipsDialog extends DialogFragment {

    public static TipsDialog newInstance() {
        return new TipsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.tips_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
