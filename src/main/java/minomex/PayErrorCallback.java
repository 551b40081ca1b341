/*
 * One-argument callback that PayTask hands to PaySdk.pay for the failure path that carries an
 * error message. It records an analytics event with the product id and that message. It then fails
 * the caller's IAP callback when one was given and calls onFailure on the pay page if the host
 * view is a PayPage.
 */
package minomex;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PayErrorCallback extends Lambda implements Function1 {
  public final String val$productId;
  public final IAPCommonApi.IAPCallback val$callback;
  public final VipPurchaser val$purchaser;

  public final void onError(String msg) {
    AdAnalytics.track(StringDecoder.decode(""), null, StringDecoder.decode(""),
            null, null, null, this.val$productId, null, msg, null, null, null,
            null, null, null, 32442, null);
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
  public Object invoke(Object msg) {
    // The argument is cast to String, so a message of any other type throws ClassCastException.
    onError((String) msg);
    return Unit.INSTANCE;
  }

  public PayErrorCallback(String var1, IAPCommonApi.IAPCallback var2, VipPurchaser var3) {
    super(1);
    this.val$productId = var1;
    this.val$callback = var2;
    this.val$purchaser = var3;
  }
}
