/*
 * No-argument callback that PayTask hands to PaySdk.pay as its third handler. It records an
 * analytics event for the product and fails the IAP callback with the R.string.ajy text read from
 * the captured context. It then calls onPayError on the pay page, unlike the onFailure that
 * PayErrorCallback uses.
 */
package minomex;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.rouandroid.gprojects.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PayErrorTask extends Lambda implements Function0 {
  public final String val$productId;
  public final IAPCommonApi.IAPCallback val$callback;
  public final Context val$context;
  public final VipPurchaser val$purchaser;

  public final void handleFailure() {
    // No message comes from the caller here, so the event's message slot holds a fixed decoded
    // value instead of an error text.
    AdAnalytics.track(StringDecoder.decode(""), null, StringDecoder.decode(""),
            null, null, null, this.val$productId, null,
            StringDecoder.decode(""), null, null, null, null,
            null, null, 32442, null);
    IAPCommonApi.IAPCallback cb = this.val$callback;
    if (cb != null) {
      // Skipped when purchase was called without a callback.
      cb.onResult(IAPResult.fail(this.val$context.getString(R.string.ajy)));
    }

    PayView view = this.val$purchaser.getPayView();
    PayPage pp = null;
    if (view instanceof PayPage) {
      pp = (PayPage) view;
    }

    if (pp != null) {
      pp.onPayError();
    }
  }

  @Override
  public Object invoke() {
    handleFailure();
    return Unit.INSTANCE;
  }

  public PayErrorTask(String var1, IAPCommonApi.IAPCallback var2, Context var3, VipPurchaser var4) {
    super(0);
    this.val$productId = var1;
    this.val$callback = var2;
    this.val$context = var3;
    this.val$purchaser = var4;
  }
}
