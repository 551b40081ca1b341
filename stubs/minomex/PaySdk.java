// Stand-in for the outside pay SDK (billing, not served): it answers unpaid, that is the payer
// left without paying and the cancel callback runs. Only a test's own call to setPaidForTest makes
// it answer paid (the success callback runs).
package minomex;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaySdk {
    public static final PaySdk INSTANCE = new PaySdk();
    private boolean paid;

    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, String orderNo, Function0<?> onSuccess, Function1<? super String, ?> onError, Function0<?> onCancel) {
        if (paid) {
            onSuccess.invoke();
        } else {
            onCancel.invoke();
        }
    }
}
