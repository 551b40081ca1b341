/*
 * Launch callback that PayTask passes to PayCoordinator.pay for pay mode 43, and both of its
 * methods report failure. onDismiss fails the IAP callback and marks the page failed. onShow also
 * shows a formatted toast and fails the callback with the R.string.abl text. Success is reported
 * instead by the PayResultListener that VipPurchaser registers on PayCoordinator.
 */
package minomex;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.rouandroid.gprojects.R;

import java.util.Arrays;

public final class PayRetryCallback implements PayLaunchCallback {
  public final IAPCommonApi.IAPCallback val$callback;
  public final Context val$context;
  public final VipPurchaser val$purchaser;

  @Override
  public void onDismiss() {
    IAPCommonApi.IAPCallback cb = this.val$callback;
    if (cb != null) {
      cb.onResult(IAPResult.fail(StringDecoder.decode("")));
    }

    PayView view = this.val$purchaser.getPayView();
    PayPage pp = null;
    if (view instanceof PayPage) {
      pp = (PayPage) view;
    }

    if (pp != null) {
      pp.onFailure();
    }
  }

  @Override
  public void onShow() {
    Context appContext = AppSdk.getContext();
    String format = AppSdk.getContext().getString(R.string.abl);
    Object[] args = new Object[]{AppSdk.getContext().getString(R.string.alg)};
    // R.string.abl is used as a format string with one argument, the R.string.alg text; the
    // one-element array is copied to fit the varargs call.
    String message = String.format(format, Arrays.copyOf(args, 1));
    ToastUtils.show(appContext, message);
    IAPCommonApi.IAPCallback cb = this.val$callback;
    if (cb != null) {
      cb.onResult(IAPResult.fail(this.val$context.getString(R.string.abl)));
    }

    PayView view = this.val$purchaser.getPayView();
    PayPage pp = null;
    if (view instanceof PayPage) {
      pp = (PayPage) view;
    }

    if (pp != null) {
      pp.onFailure();
    }
  }

  public PayRetryCallback(IAPCommonApi.IAPCallback var1, Context var2, VipPurchaser var3) {
    this.val$callback = var1;
    this.val$context = var2;
    this.val$purchaser = var3;
  }
}
