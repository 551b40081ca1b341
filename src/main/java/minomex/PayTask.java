/*
 * Coroutine launched by VipPurchaser.purchase that creates an order and starts the matching
 * payment. State 0 checks the network, resets the purchaser's poll stage and runs OrderFetcher on
 * the IO dispatcher, and state 1 receives that result. The shared tail then sends a non-empty
 * order number to PayCoordinator for pay mode 43, or to PaySdk with success and failure callbacks.
 * Order errors and empty numbers show the R.string.ajr toast, fail the IAP callback and mark the
 * page failed. Offline skips the page update, and a non-Activity context fails the page and the
 * callback without a toast.
 */
package minomex;

import android.app.Activity;
import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.rouandroid.gprojects.R;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PayTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  public int label;
  public final Context val$context;
  public final IAPCommonApi.IAPCallback val$callback;
  public final VipPurchaser val$purchaser;
  public final int val$payMode;
  public final String val$productId;
  public final boolean val$hasPayMode;
  /**
   * Bind goods id sent with the order; it may be null, and OrderFetcher then sends it as an empty
   * string.
   */
  public final String val$bindGoodsId;
  /**
   * True only when the product has pay-mode goods with a non-empty bind goods id. It is passed to
   * PaySuccessTask to decide whether a local order is saved.
   */
  public final boolean val$needsBind;

  public PayTask(Context var1, IAPCommonApi.IAPCallback var2, VipPurchaser var3,
          int var4, String var5, boolean var6, String var7, boolean var8, Continuation<? super PayTask> $completion) {
    super(2, (Continuation) $completion);
    this.val$context = var1;
    this.val$callback = var2;
    this.val$purchaser = var3;
    this.val$payMode = var4;
    this.val$productId = var5;
    this.val$hasPayMode = var6;
    this.val$bindGoodsId = var7;
    this.val$needsBind = var8;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation) (new PayTask(this.val$context, this.val$callback, this.val$purchaser,
            this.val$payMode, this.val$productId, this.val$hasPayMode, this.val$bindGoodsId, this.val$needsBind,
            (Continuation) completion));
  }

  @Override
  public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
    return ((PayTask) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    switch (this.label) {
      // Case 0 is the first run and case 1 resumes after OrderFetcher; any other label is invalid.
      case 0:
        ResultKt.throwOnFailure($result);

        try {
          // lets javac accept the ApiException handler below
          if (false) {
            throw (ApiException) null;
          }
          // When offline, only the toast and a failed callback happen; the page is left unchanged
          // and no order is created.
          if (!DeviceUtil.isNetworkAvailable(this.val$context)) {
            ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
            IAPCommonApi.IAPCallback cb = this.val$callback;
            if (cb != null) {
              cb.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
            }

            return Unit.INSTANCE;
          }

          // Resetting stage to 0 means the next pollOrderStatus after this order waits 10 s first.
          VipPurchaser.setStage(this.val$purchaser, 0);
          // Set before withContext so that a later resume enters case 1 with the order number.
          this.label = 1;
          $result = BuildersKt.withContext(Dispatchers.getIO(),
                  new OrderFetcher(this.val$productId, this.val$payMode,
                          this.val$hasPayMode, this.val$bindGoodsId, null), this);
          // If the fetch suspended, the marker is returned, and the dispatcher resumes this
          // coroutine later with the outcome.
          if ($result == suspended) {
            return suspended;
          }
        } catch (ApiException e) {
          ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
          IAPCommonApi.IAPCallback cb1 = this.val$callback;
          if (cb1 != null) {
            cb1.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
          }

          PayView pv = this.val$purchaser.getPayView();
          PayPage pp = null;
          if (pv instanceof PayPage) {
            pp = (PayPage) pv;
          }

          if (pp != null) {
            pp.onFailure();
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
          IAPCommonApi.IAPCallback cb1 = this.val$callback;
          if (cb1 != null) {
            cb1.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
          }

          PayView pv = this.val$purchaser.getPayView();
          PayPage pp = null;
          if (pv instanceof PayPage) {
            pp = (PayPage) pv;
          }

          if (pp != null) {
            pp.onFailure();
          }
          return Unit.INSTANCE;
        }
        break;
      case 1:
        try {
          if (false) {
            throw (ApiException) null;
          }
          // Rethrows a failure from OrderFetcher so that it ends in the error handling below.
          ResultKt.throwOnFailure($result);
        } catch (ApiException e) {
          ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
          IAPCommonApi.IAPCallback cb1 = this.val$callback;
          if (cb1 != null) {
            cb1.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
          }

          PayView pv = this.val$purchaser.getPayView();
          PayPage pp = null;
          if (pv instanceof PayPage) {
            pp = (PayPage) pv;
          }

          if (pp != null) {
            pp.onFailure();
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
          IAPCommonApi.IAPCallback cb1 = this.val$callback;
          if (cb1 != null) {
            cb1.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
          }

          PayView pv = this.val$purchaser.getPayView();
          PayPage pp = null;
          if (pv instanceof PayPage) {
            pp = (PayPage) pv;
          }

          if (pp != null) {
            pp.onFailure();
          }
          return Unit.INSTANCE;
        }
        break;
      default:
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    try {
      if (false) {
        throw (ApiException) null;
      }
      // An order number of any other type makes this cast throw, and it is handled like an order
      // error.
      String orderNo = (String) $result;
      // Null or empty numbers skip both payment paths and fall through to the failure handling
      // after this block.
      if (orderNo != null && orderNo.length() != 0) {
        // Pay mode 43 goes to PayCoordinator with fixed decoded fields plus the order number, and
        // the coroutine returns without touching the page. The outcome comes back through
        // PayRetryCallback or the listener that VipPurchaser registers on PayCoordinator.
        if (this.val$payMode == 43) {
          PayCoordinator.instance.pay(this.val$context,
                  new PayOrder(StringDecoder.decode(""), StringDecoder.decode(""),
                          StringDecoder.decode(""), orderNo, null, null, null, null, null, null, 1008, null),
                  new PayRetryCallback(this.val$callback, this.val$context, this.val$purchaser));
          return Unit.INSTANCE;
        }

        // PaySdk needs an Activity, so a non-Activity context, such as an application context,
        // fails the page and the callback instead, without a toast.
        Context context = this.val$context;
        Activity activity;
        if (context instanceof Activity) {
          activity = (Activity) context;
        } else {
          activity = null;
        }

        if (activity == null) {
          PayView view = this.val$purchaser.getPayView();
          PayPage payPage = null;
          if (view instanceof PayPage) {
            payPage = (PayPage) view;
          }

          if (payPage != null) {
            payPage.onFailure();
          }

          IAPCommonApi.IAPCallback cb = this.val$callback;
          if (cb != null) {
            cb.onResult(IAPResult.fail(StringDecoder.decode("")));
          }

          return Unit.INSTANCE;
        }

        // PaySdk gets three handlers: PaySuccessTask, PayErrorCallback for failures with a
        // message, and PayErrorTask for the failure without one. This coroutine finishes right
        // after the payment starts.
        PaySdk.INSTANCE.pay(activity, orderNo,
                new PaySuccessTask(this.val$context, this.val$needsBind,
                        this.val$productId, this.val$purchaser, this.val$callback),
                new PayErrorCallback(this.val$productId, this.val$callback, this.val$purchaser),
                new PayErrorTask(this.val$productId, this.val$callback, this.val$context, this.val$purchaser));
        return Unit.INSTANCE;
      }

      // Reached only for a null or empty order number.
      ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
      IAPCommonApi.IAPCallback cb1 = this.val$callback;
      if (cb1 != null) {
        cb1.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
      }

      PayView pv = this.val$purchaser.getPayView();
      PayPage pp = null;
      if (pv instanceof PayPage) {
        pp = (PayPage) pv;
      }

      if (pp != null) {
        pp.onFailure();
      }
      return Unit.INSTANCE;
    } catch (ApiException e) {
      ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
      IAPCommonApi.IAPCallback cb1 = this.val$callback;
      if (cb1 != null) {
        cb1.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
      }

      PayView pv = this.val$purchaser.getPayView();
      PayPage pp = null;
      if (pv instanceof PayPage) {
        pp = (PayPage) pv;
      }

      if (pp != null) {
        pp.onFailure();
      }
    } catch (Exception e) {
      // Any other exception in the tail, including one thrown while PaySdk or PayCoordinator
      // starts, gets the same toast, failed callback and page failure.
      ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
      IAPCommonApi.IAPCallback cb1 = this.val$callback;
      if (cb1 != null) {
        cb1.onResult(IAPResult.fail(this.val$context.getString(R.string.ajr)));
      }

      PayView pv = this.val$purchaser.getPayView();
      PayPage pp = null;
      if (pv instanceof PayPage) {
        pp = (PayPage) pv;
      }

      if (pp != null) {
        pp.onFailure();
      }
    }

    return Unit.INSTANCE;
  }
}
