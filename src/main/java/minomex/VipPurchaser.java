/*
 * ViewModel for the VIP purchase screen that loads goods, starts purchases and confirms them by
 * polling the VIP status. purchase launches PayTask. Its success path and the PayCoordinator
 * listener set in the constructor post arg1 1000 messages to PurchaseHandler, which calls
 * startPayment. PaymentCoroutine then fetches the status and either reports it or asks
 * pollOrderStatus to retry after 10, 30 and 60 s. checkPendingOrder and the 2000 loop lead to
 * loadGoods, whose GoodsLoader fills the goodsList that purchase reads. Coroutines run in one
 * MainScope, and release cancels it and clears the handler.
 */
package minomex;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import cn.credit.account.login.PhoneLoginActivity;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.GoodsExtra;
import com.filter.camera.lite.utils.VipGoods;
import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// VIP 支付处理
public final class VipPurchaser extends BaseViewModel<PayView> implements AdResource<PayView> {
  /**
   * Main-looper handler for delayed status checks and the goods poll. PaySuccessTask, the
   * PayCoordinator listener, pollOrderStatus and checkPendingOrder post messages to it.
   */
  public final PurchaseHandler handler;
  public PayListener listener;
  /**
   * Goods from the first group loaded by GoodsLoader. Until a load succeeds it is null, so
   * hasPayModeGoods returns false and findBindGoodsId returns an empty string.
   */
  public List<VipGoods> goodsList;
  /**
   * Callback and product of the latest purchase call; the PayCoordinator listener reads both when
   * it reports a result.
   */
  public IAPCommonApi.IAPCallback callback;
  public String productId;
  /**
   * Counter for PurchaseHandler's 2000 poll; it is only ever increased.
   */
  public int retryCount;
  /**
   * Backoff position for pollOrderStatus. Stages 0, 1 and 2 select delays of 10, 30 and 60 s; 3 or
   * more triggers the fallback and resets the stage to 0.
   */
  public int stage;
  /**
   * Set by reportVipStatus when the expiry is more than 3650 days away; purchase then refuses new
   * purchases. Nothing in this class clears it.
   */
  public boolean lifetimeVip;
  public IAPCommonApi.IAPCallback restoreCallback;
  public Function0<Unit> onPurchased;
  /**
   * Scope for every coroutine started through launch; release cancels it.
   */
  private final CoroutineScope scope = CoroutineScopeKt.MainScope();

  public VipPurchaser() {
    new ArrayList<>();
    // Listener for PayCoordinator results, which PayTask uses for pay mode 43. It mirrors
    // PaySuccessTask and PayErrorCallback, but reads the product and callback from this
    // purchaser's fields.
    PayCoordinator.instance.setCallback(new PayResultListener() {
      @Override
      public void onSuccess() {
        AdAnalytics.track(StringDecoder.decode(""), null,
            StringDecoder.decode(""), null, null, null,
            productId, null, null, null, null, null, null, null, null, 32698, null);
        ProfileInit.INSTANCE.init(AppSdk.getContext());
        // The field is read once, so the null check and both lookups use the same product.
        // needsBind is computed as in purchase and decides whether the product is saved as a local
        // order.
        final String currentProduct = productId;
        if (currentProduct != null) {
          boolean hasPayMode = hasPayModeGoods(currentProduct);
          String bindGoodsId = null;
          if (hasPayMode) {
            bindGoodsId = findBindGoodsId(currentProduct);
          }
          boolean needsBind = hasPayMode && bindGoodsId != null
              && bindGoodsId.length() > 0;
          if (needsBind) {
            LocalOrders.INSTANCE.save(AppSdk.getContext(), currentProduct);
          }
        }
        DeviceChecker.checker.setCompleted(true);
        Message completeMsg = Message.obtain();
        completeMsg.arg1 = 1000;
        completeMsg.arg2 = 1;
        // Starts a status check right away with arg2 1, so an active status also goes through
        // handlePayResult.
        getHandler(VipPurchaser.this).sendMessage(completeMsg);
        PayView view = getPayView();
        PayPage payPage = null;
        if (view instanceof PayPage) {
          payPage = (PayPage) view;
        }
        if (payPage != null) {
          payPage.onSuccess();
        }
        IAPCommonApi.IAPCallback cb = callback;
        if (cb != null) {
          cb.onResult(IAPResult.success());
        }
      }

      @Override
      public void onError(String errorMsg) {
        AdAnalytics.track(StringDecoder.decode(""), null,
            StringDecoder.decode(""), null, null, null,
            productId, null, errorMsg, null, null, null, null, null, null,
            32442, null);
        IAPCommonApi.IAPCallback cb = callback;
        // The callback fails with a fixed decoded message; errorMsg goes only to analytics.
        if (cb != null) cb.onResult(IAPResult.fail(StringDecoder.decode("")));
        PayView view = getPayView();
        PayPage payPage = null;
        if (view instanceof PayPage) {
          payPage = (PayPage) view;
        }
        if (payPage != null) {
          payPage.onFailure();
        }
      }
    });
    Looper mainLooper = Looper.getMainLooper();
    handler = new PurchaseHandler(this, mainLooper);
  }

  public static final void setRetryCount(VipPurchaser purchaser, int retryCount) {
    purchaser.retryCount = retryCount;
  }

  public static final boolean hasPayModeGoodsOf(VipPurchaser purchaser, String productId) {
    return purchaser.hasPayModeGoods(productId);
  }

  public static final void schedulePoll(VipPurchaser purchaser, boolean isSuccess) {
    purchaser.pollOrderStatus(isSuccess);
  }

  public static final void handlePayResultOf(VipPurchaser purchaser, int status, long expireTime) {
    purchaser.handlePayResult(status, expireTime);
  }

  public static final String getProductId(VipPurchaser purchaser) {
    return purchaser.productId;
  }

  public static final void reportVipStatusOf(VipPurchaser purchaser, VipStatus vipStatus,
      IAPCommonApi.IAPCallback callback) {
    purchaser.reportVipStatus(vipStatus, callback);
  }

  public static final int getRetryCount(VipPurchaser purchaser) {
    return purchaser.retryCount;
  }

  public static final String findBindGoodsIdOf(VipPurchaser purchaser, String productId) {
    return purchaser.findBindGoodsId(productId);
  }

  // bit 2 of mask set: start without a callback
  public static void startPaymentDefault(VipPurchaser purchaser, boolean isSuccess,
      IAPCommonApi.IAPCallback callback, int mask, Object unused) {
    purchaser.startPayment(isSuccess, (mask & 2) != 0 ? null : callback);
  }

  public static final void setStage(VipPurchaser purchaser, int stage) {
    purchaser.stage = stage;
  }

  public static final void setGoodsList(VipPurchaser purchaser, List goodsList) {
    purchaser.goodsList = goodsList;
  }

  public static final IAPCommonApi.IAPCallback getCallback(VipPurchaser purchaser) {
    return purchaser.callback;
  }

  public static final PurchaseHandler getHandler(VipPurchaser purchaser) {
    return purchaser.handler;
  }

  public static final void loadGoodsStatic(VipPurchaser purchaser) {
    purchaser.loadGoods();
  }

  /**
   * Trace from stage 0: a failed check waits 10 s (stage 1), the next one 30 s (stage 2) and the
   * next 60 s (stage 3). A fourth failure queues nothing and resets stage to 0. Each queued
   * message calls startPayment with the same isSuccess, and if startPayment returns early the
   * chain stops.
   */
  public final void pollOrderStatus(boolean isSuccess) {
    Message msg = Message.obtain();
    msg.arg1 = 1000;
    msg.arg2 = isSuccess ? 1 : 2;
    switch (stage) {
      case 0:
        handler.sendMessageDelayed(msg, 10_000L);
        stage = 1;
        break;
      case 1:
        handler.sendMessageDelayed(msg, 30_000L);
        stage = 2;
        break;
      case 2:
        handler.sendMessageDelayed(msg, 60_000L);
        stage = 3;
        break;
      default:
        // fallback: 从本地偏好恢复状态
        long savedTime = CommonSharedPrefs.getLong(StringDecoder.decode(""),
            AppSdk.getContext(), StringDecoder.decode(""), 0L);
        int savedStatus = CommonSharedPrefs.getInt(StringDecoder.decode(""),
            AppSdk.getContext(), StringDecoder.decode(""), 0);
        // The saved status and expiry are used only when isSuccess is true. With nothing saved
        // both are 0, so the login and event steps are skipped, but onPurchased may still run.
        if (isSuccess) {
          handlePayResult(savedStatus, savedTime);
        }
        stage = 0;
        break;
    }
  }

  public final PayListener getListener() {
    return listener;
  }

  /**
   * Needs the pay view's context. With no view or context, nothing is loaded and no error reaches
   * the page.
   */
  public final void loadGoods() {
    PayView view = getPayView();
    Context context = view == null ? null : view.getContext();
    if (context == null) {
      return;
    }
    launch(new GoodsLoader(context, this, null));
  }

  public final void setListener(PayListener listener) {
    this.listener = listener;
  }

  public final void setOnPurchased(Function0<Unit> onPurchased) {
    this.onPurchased = onPurchased;
  }

  /**
   * Entry point for every status check. Without a view context it returns silently, and offline it
   * only shows a toast; neither path schedules another poll.
   */
  public final void startPayment(boolean isSuccess, IAPCommonApi.IAPCallback callback) {
    PayView view = getPayView();
    Context context = view == null ? null : view.getContext();
    if (context == null) {
      return;
    }
    if (!DeviceUtil.isNetworkAvailable(context)) {
      ToastUtils.show(context, AppSdk.getContext().getString(R.string.ajr));
      return;
    }
    launch(new PaymentCoroutine(callback, isSuccess, null));
  }

  // 查询 VIP 状态，失败或未开通时按阶段继续轮询
  public final class PaymentCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    private final IAPCommonApi.IAPCallback val$callback;
    private final boolean val$isSuccess;

    public PaymentCoroutine(IAPCommonApi.IAPCallback callback, boolean isSuccess,
        Continuation<? super PaymentCoroutine> $completion) {
      super(2, (Continuation) $completion);
      this.val$callback = callback;
      this.val$isSuccess = isSuccess;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation) (new PaymentCoroutine(this.val$callback, this.val$isSuccess, (Continuation) completion));
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
      return ((PaymentCoroutine) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();

      switch (this.label) {
        case 0:
          ResultKt.throwOnFailure($result);
          try {
            this.label = 1;
            $result = BuildersKt.withContext(Dispatchers.getIO(), new PaymentFetcher(null), this);
            if ($result == suspended) {
              return suspended;
            }
          } catch (Exception e) {
            VipPurchaser.schedulePoll(VipPurchaser.this, this.val$isSuccess);
            return Unit.INSTANCE;
          }
          break;
        case 1:
          try {
            ResultKt.throwOnFailure($result);
          } catch (Exception e) {
            VipPurchaser.schedulePoll(VipPurchaser.this, this.val$isSuccess);
            return Unit.INSTANCE;
          }
          break;
        default:
          throw new IllegalStateException(StringDecoder.decode(""));
      }

      try {
        VipStatus vipStatus = (VipStatus) $result;
        // Status 1 is the only value treated as active. A null result, any other status or any
        // fetch failure calls schedulePoll with the same isSuccess.
        if (vipStatus != null && vipStatus.getStatus() == 1) {
          VipPurchaser.reportVipStatusOf(VipPurchaser.this, vipStatus, this.val$callback);
          if (this.val$isSuccess) {
            VipPurchaser.handlePayResultOf(VipPurchaser.this, vipStatus.getStatus(), vipStatus.getExpireTime());
          }
          // Resets the backoff so that a later poll starts again at 10 s.
          VipPurchaser.setStage(VipPurchaser.this, 0);
          return Unit.INSTANCE;
        }
        VipPurchaser.schedulePoll(VipPurchaser.this, this.val$isSuccess);
      } catch (Exception e) {
        VipPurchaser.schedulePoll(VipPurchaser.this, this.val$isSuccess);
      }
      return Unit.INSTANCE;
    }
  }

  /**
   * Returns true if any goods entry with this id has an extra whose pay mode equals a fixed
   * decoded value; every entry with that id is checked, duplicates included.
   */
  public final boolean hasPayModeGoods(String productId) {
    List product = (List) goodsList;
    if (product != null) {
      Iterator iterator = product.iterator();

      while (iterator.hasNext()) {
        VipGoods goods = (VipGoods) iterator.next();
        if (Preconditions3.areEqual(goods.getGoodsId(), productId)) {
          GoodsExtra ext = goods.getExtra();
          if (Preconditions3.areEqual(ext == null ? null : ext.getPayMode(), StringDecoder.decode(""))) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public final void reportVipStatus(VipStatus vipStatus, IAPCommonApi.IAPCallback callback) {
    Map<String, Object> data = new HashMap<>();
    // 315360000000 ms is 3650 days. An expiry further away than that counts as lifetime and sets
    // lifetimeVip, and the callback data then carries 1 instead of 0.
    if (vipStatus.getExpireTime() - System.currentTimeMillis() > 315360000000L) {
      lifetimeVip = true;
      data.put(StringDecoder.decode(""), 1);
    } else {
      data.put(StringDecoder.decode(""), 0);
    }

    if (callback != null) {
      callback.onResult(IAPResult.success(data));
    }

  }

  // 注意：这里是 VIP 购买的核心入口
  public final void purchase(Context context, int payMode, String productId, IAPCommonApi.IAPCallback callback) {
    this.productId = productId;
    this.callback = callback;
    // Lifetime VIPs get a toast and a failed callback, although productId and callback have
    // already been overwritten above.
    if (lifetimeVip) {
      ToastUtils.show(context, context.getString(R.string.bh));
      if (callback != null) {
        callback.onResult(IAPResult.fail(context.getString(R.string.bh)));
      }

      return;
    }

    boolean hasPayMode = hasPayModeGoods(productId);
    String bindGoodsId = hasPayMode ? findBindGoodsId(productId) : null;
    boolean needsBind = hasPayMode && bindGoodsId != null
        && bindGoodsId.length() > 0;
    // Products with a non-empty bind goods id need a saved local order for the same product.
    // Without one, a toast is shown and the callback is not called.
    if (needsBind) {
      if (!LocalOrders.INSTANCE.hasOrder(context, productId)) {
        Toaster.show(context, StringDecoder.decode(""), 0);
        return;
      }
    }
    launch(new PayTask(context, callback, this, payMode, productId, hasPayMode, bindGoodsId, needsBind, null));
  }

  /**
   * For id 1, a user who is not logged in is sent to phone login unless the pay status flag is 2.
   * If there is no view context at that point, the method returns before posting the event or
   * calling onPurchased. Example: id 1, logged in, flag 0 posts event 6 and runs onPurchased.
   */
  public final void handlePayResult(int id, long expireTime) {
    if (id == 1 && !DeviceChecker.checker.isLoggedIn() && FeatureFlags.getPayStatus() != 2) {
      PayView view = getPayView();
      Context context = view == null ? null : view.getContext();
      if (context == null) {
        return;
      }
      PhoneLoginActivity.startActivity(context, Boolean.valueOf(AttributionTracker.INSTANCE.isUnnatural(context)));
    }

    if (id == 1) {
      Registry.post(new Registry.Event<>(6));
    }

    if (FeatureFlags.getPayStatus() != 2) {
      Function0<Unit> purchased = onPurchased;
      if (purchased != null) {
        purchased.invoke();
      }
    }
  }

  public final IAPCommonApi.IAPCallback getRestoreCallback() {
    return restoreCallback;
  }

  public final void setRestoreCallback(IAPCommonApi.IAPCallback callback) {
    restoreCallback = callback;
  }

  /**
   * Returns the bind goods id of the first matching entry that has an extra, and that id may
   * itself be null. No match, or a null list, gives an empty string. Callers treat null and empty
   * alike.
   */
  public final String findBindGoodsId(String productId) {
    List goods = (List) goodsList;
    if (goods != null) {
      Iterator iterator = goods.iterator();

      while (iterator.hasNext()) {
        VipGoods it = (VipGoods) iterator.next();
        if (Preconditions3.areEqual(it.getGoodsId(), productId)) {
          GoodsExtra ext = it.getExtra();
          if (ext != null) {
            return ext.getBindGoodsId();
          }
        }
      }
    }

    return "";
  }

  @Override
  public void release() {
    // Dropping queued messages stops pending status checks and goods polls; cancelling the scope
    // stops running loaders, payments and status queries.
    super.release();
    handler.removeCallbacksAndMessages(null);
    CoroutineScopeKt.cancel(scope, null);
  }

  public final PayView getPayView() {
    return getHost();
  }

  public final Job launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
    // Starts immediately on MainScope's main dispatcher; callers in this class do not keep the
    // returned Job.
    return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
  }

  /**
   * A stored boolean, true by default, selects the path. On the first call it starts the 2000 poll
   * and stores false; later calls load goods directly.
   */
  public void checkPendingOrder() {
    PayView view = getPayView();
    Context context = view == null ? null : view.getContext();
    if (context == null) {
      return;
    }

    if (CommonSharedPrefs.getBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), true)) {
      Message msg = Message.obtain();
      msg.arg1 = 2000;
      handler.sendMessage(msg);
      CommonSharedPrefs.putBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), false);
    } else {
      loadGoods();
    }

  }

  public interface PayListener {
    void onResult(String productId);
  }
}
