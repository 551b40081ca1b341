/*
 * No-argument callback that PayTask hands to PaySdk.pay for a successful payment. It initializes
 * the profile and may record the product as a local order and tell the purchaser's listener. It
 * then logs an analytics event, marks the device checker completed and queues a status recheck on
 * the purchaser's handler. Finally it reports success to the IAP callback and the pay page.
 */
package minomex;

import android.content.Context;
import android.os.Message;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaySuccessTask extends Lambda implements Function0 {
  public final Context val$context;
  public final boolean val$hasPayMode;
  public final String val$productId;
  public final VipPurchaser val$purchaser;
  public final IAPCommonApi.IAPCallback val$callback;

  public final void handleSuccess() {
    ProfileInit.INSTANCE.init(this.val$context);
    // PayTask passes its needsBind value here. The local order is therefore saved, and the
    // listener told, only for products that have pay-mode goods with a non-empty bind goods id.
    // purchase checks LocalOrders for such products.
    if (this.val$hasPayMode) {
      LocalOrders.INSTANCE.save(this.val$context, this.val$productId);
      VipPurchaser.PayListener listener = this.val$purchaser.getListener();
      if (listener != null) {
        listener.onResult(this.val$productId);
      }
    }

    AdAnalytics.track(StringDecoder.decode(""), null,
            StringDecoder.decode(""), null, null, null,
            this.val$productId, null, null, null, null, null, null, null,
            null, 32698, null);
    DeviceChecker.checker.setCompleted(true);
    // arg1 1000 with arg2 1 makes PurchaseHandler call startPayment(true) without a callback. That
    // call queries the VIP status and continues the polling backoff while the status is not
    // active.
    Message msg = Message.obtain();
    msg.arg1 = 1000;
    msg.arg2 = 1;
    VipPurchaser.getHandler(this.val$purchaser).sendMessage(msg);
    IAPCommonApi.IAPCallback cb = this.val$callback;
    if (cb != null) cb.onResult(IAPResult.success());
    PayView view = this.val$purchaser.getPayView();
    PayPage pp = null;
    if (view instanceof PayPage) {
      pp = (PayPage) view;
    }
    if (pp != null) {
      pp.onSuccess();
    }
  }

  @Override
  public Object invoke() {
    handleSuccess();
    return Unit.INSTANCE;
  }

  public PaySuccessTask(Context var1, boolean var2, String var3, VipPurchaser var4, IAPCommonApi.IAPCallback var5) {
    super(0);
    this.val$context = var1;
    this.val$hasPayMode = var2;
    this.val$productId = var3;
    this.val$purchaser = var4;
    this.val$callback = var5;
  }
}
