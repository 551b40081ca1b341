/*
 * Dialog fragment with two choices, each running a callback the caller set: the reward row runs
 * onReward and the purchase row runs onRemoveWatermark. Either tap closes the dialog before its
 * callback runs.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks how to remove the watermark: watch a reward ad, or buy VIP. */
public final class RemoveWatermarkDialog extends DialogFragment {
    private Function0<Unit> onReward;
    private Function0<Unit> onRemoveWatermark;

    public void setOnReward(Function0<Unit> onReward) {
        this.onReward = onReward;
    }

    public void setOnRemoveWatermark(Function0<Unit> onRemoveWatermark) {
        this.onRemoveWatermark = onRemoveWatermark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.rouandroid.gprojects.R.layout.saved_remove_watermark, container, false);
        view.findViewById(com.rouandroid.gprojects.R.id.tv_wm_reward).setOnClickListener(v -> pick(onReward));
        view.findViewById(com.rouandroid.gprojects.R.id.tv_wm_purchase).setOnClickListener(v -> pick(onRemoveWatermark));
        return view;
    }

    /**
     * Dismissing with state loss allowed lets a tap close the dialog even after the host saved its
     * state. A callback that was never set leaves only the dismissal.
     */
    private void pick(Function0<Unit> action) {
        dismissAllowingStateLoss();
        if (action != null) {
            action.invoke();
        }
    }
}
