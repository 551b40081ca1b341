/*
 * A Function0 handed to the image share service by onShareImage. When invoked it shows the same
 * formatted toast as SaveCallback, built from string abl with string alg filled in, and returns
 * Unit.
 */
package minomex;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.rouandroid.gprojects.R;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowToastAction extends Lambda implements Function0 {
    public final FragmentActivity activity;

    @Override
    public Object invoke() {
        showToast();
        return Unit.INSTANCE;
    }

    public final void showToast() {
        Activity currentActivity = activity;
        kotlin.jvm.internal.StringCompanionObject format = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        String info = String.format(currentActivity.getString(R.string.abl),
                Arrays.copyOf(new Object[]{activity.getString(R.string.alg)}, 1));
        Preconditions3.checkNotNullExpressionValue(info, StringDecoder.decode(""));
        ToastUtils.show(currentActivity, info);
    }

    public ShowToastAction(FragmentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
