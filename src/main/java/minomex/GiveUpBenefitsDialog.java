/*
 * Shows a give-up confirmation in the shared confirm-dialog layout with its texts replaced.
 * fromLottery decides whether giving up also finishes the host activity. It has to be set through
 * setFromLottery before the dialog shows: newInstance leaves it false, and it is not kept in
 * arguments, so a dialog made again by the system has it false.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rouandroid.gprojects.R;

/**
 * Asks whether the user gives up the offered benefits. Giving up from the lottery offer also
 * closes the offer screen; keeping them only closes the dialog.
 */
public class GiveUpBenefitsDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    public boolean fromLottery;

    public static final class Companion {
        public final GiveUpBenefitsDialog newInstance() {
            return new GiveUpBenefitsDialog();
        }
    }

    public final void setFromLottery(boolean fromLottery) {
        this.fromLottery = fromLottery;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_confirm_dialog, container, false);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(R.string.lottery_give_up_title);
        ((TextView) view.findViewById(R.id.confirm_desc)).setText(R.string.lottery_give_up_desc);
        // In this layout the cancel-position button is the give-up action, and the ok-position
        // button keeps the benefits.
        TextView giveUp = view.findViewById(R.id.confirm_cancel);
        giveUp.setText(R.string.lottery_give_up);
        giveUp.setOnClickListener(v -> {
            // Both buttons dismiss the dialog; only a give-up from the lottery also finishes the
            // activity behind it.
            dismiss();
            if (fromLottery) {
                requireActivity().finish();
            }
        });
        TextView keep = view.findViewById(R.id.confirm_ok);
        keep.setText(R.string.lottery_keep);
        keep.setOnClickListener(v -> dismiss());
        return view;
    }
}
