/*
 * Shows a toast when the pay flow started from onShareLink is shown or dismissed; both events
 * build the same text.
 */
package minomex;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.rouandroid.gprojects.R;

import java.util.Arrays;

public final class SaveCallback implements PayLaunchCallback {
    public final FragmentActivity activity;

    public SaveCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Activity currentActivity = activity;
        kotlin.jvm.internal.StringCompanionObject format = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        // The message fills the placeholder in string abl with the text of string alg;
        // Arrays.copyOf with length 1 returns a copy of the one-element argument array at the same
        // size.
        String info = String.format(currentActivity.getString(R.string.abl),
                Arrays.copyOf(new Object[]{activity.getString(R.string.alg)}, 1));
        Preconditions3.checkNotNullExpressionValue(info, StringDecoder.decode(""));
        ToastUtils.show(currentActivity, info);
    }

    @Override
    public void onShow() {
        Activity currentActivity = activity;
        kotlin.jvm.internal.StringCompanionObject format = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        // onShow repeats onDismiss exactly, so both events show identical text.
        String info = String.format(currentActivity.getString(R.string.abl),
                Arrays.copyOf(new Object[]{activity.getString(R.string.alg)}, 1));
        Preconditions3.checkNotNullExpressionValue(info, StringDecoder.decode(""));
        ToastUtils.show(currentActivity, info);
    }
}
